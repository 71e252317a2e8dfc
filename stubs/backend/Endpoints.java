/*
 * Part of the backend stand-in (our own server; stands in for the app's REST backend).
 * The endpoints the app's Retrofit interfaces name, each computing its answer from the request
 * and the store. Request bodies are the app's envelope {common, data, extra}; answers are
 * {success, errorCode, errorMessage, errorType, systime, data} with data in the field names of
 * the app's response classes (api/eye/model, api/model, repo/response, h5/pkg/model). "sta" is
 * never sent: the app treats any non-null sta as a risk-control challenge.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Endpoints {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // Error codes the app's own code names (ApiErrorCode, LoginFragment, ErrorCode, ...).
    static final String SIGN_ERROR = "E00010"; // 入参错误: CommonHandleResponse, HttpPlugin, CordovaOkhttpInterceptor
    static final String PARAM_ERROR = "0001";
    static final String TOKEN_ERROR = "LGEC0002"; // 令牌已经过期
    static final String WRONG_PASSWORD = "E00004";
    static final String NO_SUCH_USER = "E00018";
    static final String LOGIN_WRONG_INPUT_TYPE = "ET_cardLogin_wrongInput"; // LoginFragment.handleErrorType
    static final String BOOK_FAILED = "E000125"; // TicketBookPocessActivity.onBookError dialog
    static final String CONTACT_PHONE_ERROR = "ETMF0074";

    private final BackendStore store;
    private final String baseUrl;

    interface Handler {
        JsonElement answer(BackendServer.Req req, Ctx ctx) throws IOException;
    }

    /** The signed-in session of a request, when its token is known. */
    static final class Ctx {
        final BackendStore.Session session;

        Ctx(BackendStore.Session session) {
            this.session = session;
        }

        String user() {
            if (session == null) {
                throw new ApiError(TOKEN_ERROR, "登录已失效，请重新登录", null);
            }
            return session.userCode;
        }
    }

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        final String type;
        /** The error answer's data, where the app reads one (e.g. the third-login ticket). */
        JsonElement data;

        ApiError(String code, String message, String type) {
            super(message);
            this.code = code;
            this.type = type;
        }
    }

    private final Map<String, Handler> posts = new LinkedHashMap<>();
    /** The SMS stand-in: the last quick-login code sent to each mobile (GET /sms/outbox?mobile= reads it). */
    private final Map<String, String> smsOutbox = new HashMap<>();
    private final java.util.Set<String> codeTokens = new java.util.HashSet<>(); // tokens of verified SMS codes, each good once
    /** Tracker events the app uploaded (clientLog/log), in arrival order. */
    private final List<JsonObject> clientLog = new ArrayList<>();
    /** Avatar pictures uploaded by each user (avatar/upload), served at GET /avatar/<userCode>.jpg. */
    private final Map<String, byte[]> avatars = new HashMap<>();
    /** The red-packet draws made, as "userCode/activityCode" (one draw each). */
    private final java.util.Set<String> lotteryDraws = new java.util.HashSet<>();

    Endpoints(BackendStore store, String baseUrl) {
        this.store = store;
        this.baseUrl = baseUrl;
        // start: config, CMS, H5 package, maintenance, app version
        posts.put("/mapp/webservice/v2/common/config/load", this::configLoad);
        posts.put("/mapp/webservice/v1/common/cms/getConfig", this::cmsGetConfig);
        posts.put("/mapp/webservice/v1/common/cms/heartbeat", this::cmsHeartbeat);
        posts.put("/mapp/webservice/v1/common/resource/showNew", this::h5Version);
        posts.put("/mapp/webservice/v1/common/resource/showNewUniPackage", (r, c) -> uniAppPackages());
        posts.put("/mapp/webservice/v1/common/resource/stopNotice", (r, c) -> store.maintenance);
        posts.put("/mapp/webservice/v1/common/resource/download", this::appVersion);
        posts.put("/mapp/webservice/v1/common/clientLog/log", this::clientLogUpload);
        // sign-in and user
        posts.put("/appum/common/auth/login", this::login);
        posts.put("/appum/common/auth/v2/login", this::login);
        posts.put("/appum/common/auth/logout", this::logout);
        posts.put("/appum/common/auth/getQuickLoginVerifyCode", this::quickLoginCode);
        posts.put("/appum/common/auth/v2/quickLoginByVerifyCode", this::quickLogin);
        posts.put("/appum/common/auth/v2/oneLogin", this::oneKeyLogin);
        posts.put("/appum/common/auth/wechatAuthCode", this::wechatState);
        posts.put("/appum/common/auth/wechatCodeLogin", this::wechatCodeLogin);
        posts.put("/mapp/webservice/v1/common/commonesb/smscode/send", this::smsCodeSend);
        posts.put("/appum/common/auth/wechatBindMobile", this::wechatBindMobile);
        posts.put("/mapp/webservice/v1/common/member/register", this::memberRegister);
        posts.put("/mapp/webservice/v1/common/member/queryMobileOwners", (r, c) -> memberOwners("mobile", optString(r.data(), "mobile")));
        posts.put("/mapp/webservice/v1/common/member/queryEmailOwners", (r, c) -> memberOwners("email", optString(r.data(), "email")));
        posts.put("/mapp/webservice/v1/common/member/preCheckBeneficiary", this::preCheckBeneficiary);
        posts.put("/mapp/webservice/v2/common/commonesb/smscode/verifiy", this::smsCodeVerify);
        posts.put("/mapp/webservice/v1/common/queryCountryCode/countryAreaCode", (r, c) -> countryAreaCodes());
        posts.put("/mapp/webservice/v2/common/state/lightUser/realNameAuth/sendVerifyCode", this::liteUserSendCode);
        posts.put("/mapp/webservice/v2/common/state/lightUser/faceRealNameAuth/verifyCode", this::liteUserVerify);
        posts.put("/mapp/webservice/v3/common/face/faceAuth", this::faceAuth);
        posts.put("/mapp/webservice/v1/common/auth/isLogin", (r, c) -> {
            c.user();
            return null;
        });
        posts.put("/appum/user/state/queryMemberInf", this::userInfo);
        posts.put("/appum/user/authorize/authorizeInfo", this::authorizeInfo);
        posts.put("/appum/user/authorize/authOrCancel", this::authorizeSubmit);
        posts.put("/appum/user/state/queryLocalMemberInf", this::userInfo);
        posts.put("/appum/user/state/queryffpMemberInf", this::userFfp);
        posts.put("/appum/user/state/queryUserTag", this::userTags);
        posts.put("/appum/user/state/loginNoRemindSet", this::loginNoRemindSet);
        posts.put("/mapp/webservice/v1/user/member/queryHouseholdInfo", this::householdInfo);
        posts.put("/mapp/webservice/v1/user/tmsExchange/testRedeemHousehold", this::householdRedeemTip);
        posts.put("/mapp/webservice/v1/user/address/list", (r, c) -> userList(c, "addresses", "addresses"));
        posts.put("/mapp/webservice/v1/common/bills/listBillsInfo", (r, c) -> userList(c, "invoiceTitles", "invoiceTitles"));
        posts.put("/bill/listBillsInfo", (r, c) -> userList(c, "invoiceTitles", "invoiceTitles"));
        posts.put("/lottery/activity/myWinningResult", this::myLotteryPrizes);
        posts.put("/paymember/member/cardQuery", (r, c) -> userList(c, "plusCards", "contents"));
        posts.put("/paymember/plusFamily/queryFamilyList", (r, c) -> plusCardList(r, c, "familyMembers", "list"));
        posts.put("/paymember/member/noShowRecordQuery", this::plusNoShows);
        posts.put("/live/vzan/auth/getVZanShortVideos", this::shortVideos);
        posts.put("/mapp/webservice/v1/user/activity/doLottery", this::doLottery);
        posts.put("/mapp-ext/v1/user/avatar/upload", this::avatarUpload);
        // flights
        posts.put("/ticket/lfs/airLowFareSearch", this::searchGo);
        posts.put("/ticket/lfs/airLowerPriceShop", this::searchGo);
        posts.put("/ticket/otaLfs/airLowFareSearch", this::searchOta);
        posts.put("/ticket/otaLfs/airLowerPriceShop", this::searchOta);
        posts.put("/ticket/lfs/airRtLowFareSearch", this::searchBack);
        posts.put("/ticket/lfs/airCtLowFareSearch", this::searchTransfer);
        posts.put("/ticket/lfs/findNearAirLine", this::searchNearby);
        posts.put("/ticket/lfs/interPriceSearch", this::flightDetail);
        posts.put("/ticket/lfs/interRtPriceSearch", this::flightDetail);
        // the flight detail's hints: points estimate, in-flight network, hotels, coupons and activities, ad tag
        posts.put("/mapp/webservice/v1/common/flight/pointsSimulateByRevenue", this::pointsSimulate);
        posts.put("/flightdynamic/flight/dynamic/network", this::flightNetwork);
        posts.put("/mapp/webservice/v1/user/flightHotel/query", this::flightHotels);
        posts.put("/ticket/activity/flightCouponSearch", (r, c) -> flightHints(r, c, true));
        posts.put("/ticket/activity/flightActivitySearch", (r, c) -> flightHints(r, c, false));
        posts.put("/mapp/webservice/v1/user/activity/shoppingLottery", this::shoppingAdTags);
        posts.put("/ticket/faretrend/lowFareTicket", this::lowFareTicket);
        posts.put("/mapp/webservice/v1/common/flight/recommendedList", this::recommendedFlights);
        posts.put("/ticket/faretrend/airFareTrends", this::priceCalendarList);
        posts.put("/mapp/webservice/v2/common/price/list", this::priceCalendarList);
        posts.put("/mapp/webservice/v1/common/price/integralList", this::pointsCalendarList);
        posts.put("/mapp/webservice/v1/common/price/rtMatrix", this::priceCalendarRtMatrix);
        posts.put("/mapp/webservice/v4/common/flight/list", this::legacyFlightList);
        posts.put("/mapp/webservice/v1/common/flight/fastList", this::ojFlightList);
        posts.put("/mapp/webservice/v1/common/flight/fastListDetail", this::ojFlightDetail);
        posts.put("/mapp/webservice/v6/common/flight/list", this::interFlightList);
        posts.put("/mapp/webservice/v2/common/flight/multiSegs", this::multiSegs);
        posts.put("/mapp/webservice/v2/common/flight/multiSegsNext", this::multiSegsNext);
        posts.put("/mapp/webservice/v3/user/tmsExchange/shopping", this::mileShopping);
        posts.put("/mapp/webservice/v1/user/tmsExchange/policyDetailQuery", this::policyDetail);
        posts.put("/mapp/webservice/v1/user/tmsExchange/jifenShopping", this::jifenShopping);
        posts.put("/mapp/webservice/v1/user/tmsExchange/jifenTax", this::jifenTax);
        posts.put("/mapp/webservice/v1/user/tmsExchange/jifenInterTax", this::jifenInterTax);
        posts.put("/mapp/webservice/v3/user/tmsExchange/mileVerify", this::pointsVerify);
        posts.put("/mapp/webservice/v1/user/tmsExchange/queryRefundChangeInfo", this::pointsRefundChange);
        posts.put("/mapp/webservice/v3/user/tmsExchange/queryTaxes", this::pointsTaxes);
        posts.put("/mapp/webservice/v1/user/tmsExchange/mileInsureList", this::pointsInsurances);
        posts.put("/mapp/webservice/v2/user/insure/list", this::cashInsurances);
        posts.put("/mapp/webservice/v1/user/insure/calcPrice", this::insurancePrice);
        posts.put("/mapp/webservice/v3/user/tmsExchange/createOrder", this::pointsOrder);
        // Whether a points booking asks an SMS code first (VerifyCapchaInfoConfig {verify}): the data file's
        // app.codeTokenVerify, none asked when it is not set.
        posts.put("/mapp/webservice/v1/common/config/codeTokenVerify", (r, c) -> {
            JsonObject o = new JsonObject();
            o.addProperty("verify", store.app.has("codeTokenVerify") && store.app.get("codeTokenVerify").getAsBoolean());
            return o;
        });
        posts.put("/mapp/webservice/v3/user/state/queryMemberInf", this::fortuneInfo);
        posts.put("/mapp/webservice/v1/user/state/loan", this::pointsLoan);
        posts.put("/appum/user/state/queryMemberTierAndAccount", this::memberTierAndAccount);
        posts.put("/mapp/webservice/v1/user/tmsExchange/checkRestricted", this::mileCheckRestricted);
        posts.put("/mapp/webservice/v1/user/tmsExchange/queryPassenger", this::mileBeneficiaries);
        posts.put("/mapp/webservice/v1/user/tmsExchange/queryHouseholdMember", (r, c) -> beneficiaries(store.familyOf(c.user())));
        posts.put("/mapp/webservice/v1/user/shopping/bookCheck", this::shoppingBookCheck);
        // booking, orders, payment (payment never completes here)
        posts.put("/ticket/taxfee/price", this::priceCheck);
        posts.put("/mapp/webservice/v1/user/order/verify", this::ojVerify);
        posts.put("/mapp/webservice/v2/user/shopping/book", this::ojBook);
        posts.put("/mapp/webservice/v1/user/shopping/bookDm", this::ojBook);
        posts.put("/ticket/book/flightBookCheck", this::bookCheck);
        posts.put("/ticket/book/flightBook", this::book);
        posts.put("/lobsterpay/user/hnaWallet/queryAvailableAccounts", this::walletAccounts);
        posts.put("/wallet/manage/balanceInfo", (r, c) -> userList(c, "walletAccounts", "accountInfoList"));
        posts.put("/ticket/book/noncashSearch", this::bookingCoupons);
        posts.put("/ticket/insurance/search", this::insuranceSearch);
        posts.put("/ticket/itinerary/search", this::postWays);
        posts.put("/ticket/ancillary/search", this::ancillarySearch);
        posts.put("/ticket/ancillary/xProductSearch", this::xProductSearch);
        posts.put("/ticket/ancillary/xProductDetail", this::xProductDetail);
        posts.put("/ticket/ancillary/xProductPrice", this::xProductPrice);
        posts.put("/ticket/reservation/pendingRetrieve", this::orderDetail);
        posts.put("/ticket/reservation/pendingPaymentOrders", this::pendingOrders);
        posts.put("/ticket/refund/cancelReservation", this::cancelOrder);
        posts.put("/ticket/pay/topay", this::payToPay);
        posts.put("/lobsterpay/user/pay/apply", this::otaPayToPay);
        posts.put("/mapp/webservice/v1/user/order/updatePayStatus", this::payAck);
        posts.put("/mapp/webservice/v1/user/order/queryMealTrip", this::paidMealTrips);
        posts.put("/ticket/mealExchangePoint/checkCanReservation", this::mealPointCheck);
        posts.put("/ticket/mealExchangePoint/queryReservation", this::mealPointStatus);
        posts.put("/mapp/webservice/v1/common/mealExchangePoint/checkCanReservation", this::mealPointCheck);   // OrderApiService's
        posts.put("/mapp/webservice/v1/common/mealExchangePoint/queryReservation", this::mealPointStatus);
        posts.put("/mapp/webservice/v1/user/order/queryBaggage", this::paidBaggageTrips);
        posts.put("/mapp/webservice/v2/user/order/pendingDetail", this::pendingDetail);
        posts.put("/mapp/webservice/v1/user/order/pending", this::userPendingOrder);
        posts.put("/mapp/webservice/v1/user/payment/notifyResult", this::payAck);
        posts.put("/mapp/webservice/v1/user/payment/cashMilePay", this::pointExCash);
        // trips, coupons, passengers, contacts
        posts.put("/mapp/webservice/v3/user/journey/pendNew", this::trips);
        posts.put("/mapp/webservice/v1/user/order/usedJourney", this::historyTrips);
        posts.put("/mapp/webservice/v1/user/flightRecord/getMemberStat", this::memberFlightStat);
        posts.put("/mapp/webservice/v2/user/order/pendJourneys", this::futureJourneys);
        posts.put("/mapp/webservice/v1/user/journey/getStatusNew", this::tripStatus);
        posts.put("/flightdynamic/flight/dynamic/detailNew", this::tripStatusNew);
        posts.put("/flightdynamic/flight/dynamic/detailCheckInTable", this::tripCounterAndGate);
        posts.put("/checkin/mppSeat/detr", (req, ctx) -> checkInTicket(req, ctx, false));
        posts.put("/checkin/peCheckIn/detrticket", (req, ctx) -> checkInTicket(req, ctx, true));
        posts.put("/checkin/membersCheckin/detrticket", (req, ctx) -> checkInTicket(req, ctx, true));
        posts.put("/mapp/webservice/v1/common/dynamic/parseBordInfo", this::boardingPass);
        posts.put("/mapp/webservice/v1/common/scan/analysis", this::scanAnalysis);
        posts.put("/mapp/webservice/v1/user/journey/getSeatNo", this::tripCheckInSeat);
        posts.put("/mapp/webservice/v1/user/journey/getCheckInTable", this::tripCheckInTable);
        posts.put("/mapp/webservice/v1/user/esb/getPsrBagsInfos", this::tripBags);
        posts.put("/mapp/webservice/v1/user/coupon/list", this::couponList);
        posts.put("/mapp/webservice/v1/user/coupon/bind", this::bindCoupon);
        posts.put("/mapp/webservice/v2/user/coupon/list", this::bookCouponList);
        posts.put("/mapp/webservice/v1/user/coupon/parseSmsCodePwd", this::parseSmsCoupon);
        posts.put("/apppassenger/user/passenger/list", this::passengerList);
        posts.put("/apppassenger/user/passenger/merge", this::passengerMerge);
        posts.put("/mapp/webservice/v1/user/passenger/list", this::passengerList);
        posts.put("/mapp/webservice/v1/user/passenger/merge", this::passengerMerge);
        posts.put("/apppassenger/user/contact/list", this::contacts);
        posts.put("/mapp/webservice/v1/user/contact/list", this::contacts);
        posts.put("/mapp/webservice/v1/user/contact/merge", this::contactMerge);
        posts.put("/apppassenger/user/contact/merge", this::contactMerge);
        posts.put("/mapp/webservice/v1/user/contact/remove", this::contactRemove);
        posts.put("/mapp/webservice/v1/common/news/list", this::newsList);
        posts.put("/mapp/webservice/v1/common/news/queryNewsListByPage", this::newsPage);
        posts.put("/mapp/webservice/v1/common/news/getContent", this::newsContent);
        posts.put("/msearch-standard/v1/common/cms-data/search", this::cmsSearch);
        // favourite flights of the older result list
        posts.put("/mapp/webservice/v1/user/flight/collect", this::storeFlight);
        posts.put("/mapp/webservice/v1/user/flight/collect/check", this::checkStoredFlight);
        posts.put("/mapp/webservice/v1/user/flight/collect/cancel", this::cancelStoredFlight);
    }

    // Calls that need a signed-in user besides the "/user/" paths.
    private static boolean needsUser(String path) {
        return path.indexOf("/user/") > 0 || path.startsWith("/ticket/book/") || path.startsWith("/ticket/reservation/")
                || path.startsWith("/ticket/refund/") || path.startsWith("/ticket/pay/")
                || path.equals("/appum/common/auth/logout");
    }

    BackendServer.Resp handle(BackendServer.Req req) throws IOException {
        if ("GET".equals(req.method)) {
            return get(req);
        }
        Handler h = posts.get(req.path);
        if (h == null) {
            return BackendServer.Resp.json(404, error("404", "no such endpoint: " + req.path, null));
        }
        BackendStore.Session session = store.session(token(req));
        // Paths with "/user/" are signed with the signed-in user's secret, all others with the
        // app salt (ApiSignInterceptor.needUserSign / ApiOkhttpInterceptor.isRequestUser).
        String salt = req.path.indexOf("/user/") > 0 ? (session == null ? "" : session.secret) : store.str("salt");
        if (!SignatureCheck.verify(req, salt, store.str("appSignatureMd5"))) {
            return BackendServer.Resp.json(200, error(SIGN_ERROR, "请求签名校验失败", null));
        }
        try {
            Ctx ctx = new Ctx(session);
            if (needsUser(req.path)) {
                ctx.user();
            }
            store.expireOrders(System.currentTimeMillis());
            return BackendServer.Resp.json(200, ok(h.answer(req, ctx)));
        } catch (ApiError e) {
            String body = error(e.code, e.getMessage(), e.type);
            if (e.data != null) {
                JsonObject o = GSON.fromJson(body, JsonObject.class);
                o.add("data", e.data);
                body = GSON.toJson(o);
            }
            return BackendServer.Resp.json(200, body);
        }
    }

    /** The token comes as the "token" query parameter, or data.userToken on "/common/" paths. */
    private static String token(BackendServer.Req req) {
        String t = req.firstQuery("token");
        if (t == null || t.isEmpty()) {
            t = optString(req.data(), "userToken");
        }
        return t;
    }

    static String ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("errorCode", "0000");
        o.addProperty("systime", System.currentTimeMillis());
        if (data != null && !data.isJsonNull()) {
            o.add("data", data);
        }
        return GSON.toJson(o);
    }

    static String error(String code, String message, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("errorCode", code);
        o.addProperty("errorMessage", message);
        if (type != null) {
            o.addProperty("errorType", type);
        }
        o.addProperty("systime", System.currentTimeMillis());
        return GSON.toJson(o);
    }

    // ---- GET: airports, CMS files, packages, H5 pages ----

    private BackendServer.Resp get(BackendServer.Req req) throws IOException {
        String p = req.path;
        if (p.equals("/mapp/webservice/v2/common/airport/getAirportCityList")) {
            return BackendServer.Resp.json(200, ok(airports(req.firstQuery("hash"))));
        }
        if (p.equals("/mapp/webservice/v1/common/countryCity/getCountry")) {
            return BackendServer.Resp.json(200, ok(countries()));
        }
        if (p.equals("/sms/outbox")) {
            String code;
            synchronized (smsOutbox) {
                code = smsOutbox.get(req.firstQuery("mobile"));
            }
            return BackendServer.Resp.json(code == null ? 404 : 200, GSON.toJson(code));
        }
        if (p.equals("/cms/common/airlinesInfo/basicInfo.json")) {
            return BackendServer.Resp.json(200, GSON.toJson(store.airlines));
        }
        if (p.startsWith("/cms/config/standard/") && p.endsWith(".json")) {
            String[] parts = p.substring("/cms/config/standard/".length()).split("/");
            if (parts.length == 2 && parts[1].equals(parts[0] + ".json")) {
                JsonArray list = "cdnConfig".equals(parts[0]) ? cdnConfig() : cmsList(parts[0]);
                if (list != null) {
                    return BackendServer.Resp.json(200, GSON.toJson(list));
                }
            }
        }
        if (p.equals(h5ZipPath())) {
            return new BackendServer.Resp(200, "application/zip", store.h5Zip());
        }
        if (p.startsWith("/unipkg/")) {
            for (JsonElement e : uniAppList()) {
                if (p.equals("/unipkg/" + optString(e.getAsJsonObject(), "packageFilename"))) {
                    return new BackendServer.Resp(200, "application/zip", store.uniAppWgt(e.getAsJsonObject()));
                }
            }
        }
        if (p.equals(apkPath())) {
            return new BackendServer.Resp(200, "application/vnd.android.package-archive", store.appApk());
        }
        if (p.equals("/config/" + store.str("configVersion") + ".zip")) {
            return new BackendServer.Resp(200, "application/zip", store.configZip());
        }
        if (p.startsWith("/h5/img/")) {
            return h5Image(p.substring("/h5/img/".length()));
        }
        if (p.startsWith("/avatar/") && p.endsWith(".jpg")) {
            byte[] picture;
            synchronized (avatars) {
                picture = avatars.get(p.substring("/avatar/".length(), p.length() - ".jpg".length()));
            }
            if (picture != null) {
                return new BackendServer.Resp(200, picture[0] == (byte) 0x89 ? "image/png" : "image/jpeg", picture);
            }
        }
        if (p.startsWith("/h5/")) {
            String file = p.substring(4);
            JsonElement content = store.h5.getAsJsonObject("files").get(file.isEmpty() ? "index.html" : file);
            if (content != null) {
                String type = file.endsWith(".js") ? "application/javascript" : "text/html; charset=utf-8";
                return new BackendServer.Resp(200, type, content.getAsString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return new BackendServer.Resp(404, "text/plain", ("not found: " + p).getBytes(StandardCharsets.UTF_8));
    }

    /** QueryCountryInfo: every country sorted by pinyin (showObj.countryList and sortObj), the "hot" ones (showObj.hotList) and the sorted first letters of their pinyin. */
    private JsonElement countries() {
        List<JsonObject> all = new ArrayList<>();
        JsonArray hot = new JsonArray();
        java.util.TreeSet<String> letters = new java.util.TreeSet<>();
        for (JsonElement e : store.countries) {
            JsonObject c = e.getAsJsonObject();
            all.add(c);
            letters.add(c.get("pinyin").getAsString().substring(0, 1).toUpperCase(java.util.Locale.ROOT));
            if ("1".equals(optString(c, "hot"))) {
                hot.add(c);
            }
        }
        all.sort(java.util.Comparator.comparing(c -> c.get("pinyin").getAsString()));
        JsonObject show = new JsonObject();
        show.add("countryList", GSON.toJsonTree(all));
        show.add("hotList", hot);
        JsonObject sort = new JsonObject();
        sort.add("countryList", GSON.toJsonTree(all));
        JsonObject o = new JsonObject();
        o.add("showObj", show);
        o.add("sortObj", sort);
        o.add("firstCountryLetter", GSON.toJsonTree(letters));
        return o;
    }

    /** CountrySet of the older area-code picker: {countries: [{code, value, valueEn, pinyin, areacode}]}, sorted by pinyin. */
    private JsonElement countryAreaCodes() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.countries) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("code", optString(c, "code"));
            o.addProperty("value", optString(c, "name"));
            o.addProperty("valueEn", optString(c, "nameEn"));
            o.addProperty("pinyin", optString(c, "pinyin"));
            o.addProperty("areacode", optString(c, "areaCode"));
            all.add(o);
        }
        all.sort(java.util.Comparator.comparing(o -> String.valueOf(optString(o, "pinyin"))));
        JsonObject o = new JsonObject();
        o.add("countries", GSON.toJsonTree(all));
        return o;
    }

    /** AirportResult; a request hash equal to the current one gets no data (nothing changed). */
    private JsonElement airports(String hash) {
        String current = BackendStore.sha256(GSON.toJson(store.airports.values()) + store.cities).substring(0, 16);
        if (current.equals(hash)) {
            return null;
        }
        JsonArray all = new JsonArray();
        JsonArray domestic = new JsonArray();
        JsonArray hot = new JsonArray();
        JsonArray intl = new JsonArray();
        java.util.TreeSet<String> letters = new java.util.TreeSet<>();
        for (JsonObject a : store.airports.values()) {
            JsonObject o = new JsonObject();
            String pinyin = a.get("pinyin").getAsString();
            boolean inter = a.get("inter").getAsBoolean();
            o.addProperty("code", a.get("code").getAsString());
            o.addProperty("name", a.get("name").getAsString());
            o.addProperty("nameEn", a.get("nameEn").getAsString());
            o.addProperty("shortName", a.get("name").getAsString());
            o.addProperty("displayName", a.get("city").getAsString());
            o.addProperty("city", a.get("city").getAsString());
            o.addProperty("cityEn", a.get("cityEn").getAsString());
            o.addProperty("cityCode", a.get("cityCode").getAsString());
            o.addProperty("pinyin", pinyin);
            o.addProperty("shortCut", a.get("shortCut").getAsString());
            o.addProperty("headLetter", pinyin.substring(0, 1).toUpperCase());
            o.addProperty("countryCode", a.get("countryCode").getAsString());
            o.addProperty("countryName", a.get("countryName").getAsString());
            o.addProperty("areaType", inter ? "__INT__" : "__CN__");   // the app's domestic / international markers
            o.addProperty("siteType", "1");
            o.addProperty("inter", inter);
            o.addProperty("hot", a.get("hot").getAsString());
            o.addProperty("hasSibling", store.airportsFor(a.get("cityCode").getAsString()).size() > 1);
            all.add(o);
            letters.add(pinyin.substring(0, 1).toUpperCase());
            JsonObject ref = new JsonObject();
            ref.addProperty("code", a.get("code").getAsString());
            ref.addProperty("siteType", "1");
            (inter ? intl : domestic).add(ref);
            if ("1".equals(a.get("hot").getAsString())) {
                hot.add(ref);
            }
        }
        for (JsonElement e : store.cities) {   // a domestic city entry, served as given (siteType "0")
            JsonObject c = e.getAsJsonObject();
            all.add(c.deepCopy());
            letters.add(c.get("headLetter").getAsString());
            JsonObject ref = new JsonObject();
            ref.addProperty("code", c.get("code").getAsString());
            ref.addProperty("siteType", c.get("siteType").getAsString());
            domestic.add(ref);
        }
        JsonObject result = new JsonObject();
        JsonArray first = new JsonArray();
        letters.forEach(first::add);
        result.add("firstCityLetter", first);
        result.addProperty("hash", current);
        JsonObject show = new JsonObject();
        JsonObject dom = new JsonObject();
        dom.add("hotList", hot);
        dom.add("airportList", domestic);
        show.add("domestic", dom);
        JsonObject in = new JsonObject();
        in.add("hotList", new JsonArray());
        in.add("airportList", intl);
        show.add("international", in);
        result.add("showObj", show);
        JsonObject sort = new JsonObject();
        sort.add("airportList", all);
        result.add("sortObj", sort);
        return result;
    }

    /** The CMS records of one name as the data file lists them; null for unknown names. */
    private JsonArray cmsList(String name) {
        JsonElement list = store.cms.get(name);
        return list == null ? null : withAddresses(list.getAsJsonArray());
    }

    /** The records with each img (and the live floor's zoneBGImg, gifLink, flashSaleImage) naming a picture of h5.images
     *  ("/h5/img/NAME") and each link or popLink naming a page of h5.files ("/h5/FILE", a query allowed) given as this
     *  server's addresses, as a CMS gives them; a day "+N" of a holiday calendar's restDay, workDay or holiday is the
     *  date N days from today (yyyyMMdd). */
    private JsonArray withAddresses(JsonArray list) {
        return withAddresses(list, new String[] {"img", "zoneBGImg", "gifLink", "flashSaleImage"}, "link", "popLink");
    }

    private JsonArray withAddresses(JsonArray list, String[] imgKeys, String... linkKeys) {
        JsonObject images = store.h5.getAsJsonObject("images");
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (e.isJsonObject()) {
                JsonObject copy = e.getAsJsonObject().deepCopy();
                for (String imgKey : imgKeys) {
                    String img = optString(copy, imgKey);
                    if (img != null && images != null && img.startsWith("/h5/img/") && images.has(img.substring("/h5/img/".length()))) {
                        copy.addProperty(imgKey, baseUrl + img);
                    }
                }
                for (String key : linkKeys) {
                    String link = optString(copy, key);
                    if (link != null && link.startsWith("/h5/") && store.h5.getAsJsonObject("files").has(link.substring(4).split("\\?")[0])) {
                        copy.addProperty(key, baseUrl + link);
                    }
                }
                for (String key : new String[] {"restDay", "workDay", "holiday"}) {
                    String days = optString(copy, key);
                    if (days != null) {
                        copy.addProperty(key, java.util.regex.Pattern.compile("\\+(\\d+)").matcher(days).replaceAll(
                                m -> LocalDate.now().plusDays(Long.parseLong(m.group(1))).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)));
                    }
                }
                e = copy;
            }
            out.add(e);
        }
        return out;
    }

    /** GET /h5/img/NAME: the picture h5.images holds under NAME (base64 in the data file); 404 when none. */
    private BackendServer.Resp h5Image(String name) {
        JsonObject images = store.h5.getAsJsonObject("images");
        JsonElement png = images == null ? null : images.get(name);
        if (png == null) {
            return new BackendServer.Resp(404, "text/plain", ("not found: /h5/img/" + name).getBytes(StandardCharsets.UTF_8));
        }
        return new BackendServer.Resp(200, "image/png", java.util.Base64.getDecoder().decode(png.getAsString()));
    }

    /** cdnConfig lists every CMS name with a content hash as val (the app's CmsInfo.valValue), so a change is refetched. */
    private JsonArray cdnConfig() {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : store.cms.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", e.getKey());
            o.addProperty("val", BackendStore.sha256(GSON.toJson(e.getValue())).substring(0, 12));
            o.addProperty("switch", "1");
            out.add(o);
        }
        return out;
    }

    // ---- start-up answers ----

    /** ConfigLoadInfo: a newer config package when the app's configVer is older (same prefix). */
    private JsonElement configLoad(BackendServer.Req req, Ctx ctx) throws IOException {
        String server = store.str("configVersion");
        String client = optString(req.data(), "configVer");
        JsonObject o = new JsonObject();
        o.addProperty("configVer", server);
        boolean isNew = false;
        if (client != null && client.contains("_") && server.contains("_")) {
            String[] c = client.split("_");
            String[] s = server.split("_");
            try {
                isNew = c[0].equals(s[0]) && Double.parseDouble(c[1]) < Double.parseDouble(s[1]);
            } catch (RuntimeException e) {
                isNew = false;
            }
        }
        o.addProperty("isNew", isNew);
        if (isNew) {
            o.addProperty("url", baseUrl + "/config/" + server + ".zip");
            o.addProperty("md5", BackendStore.md5(store.configZip()));
        }
        return o;
    }

    /** {name: {list, hash}} for each requested config; a matching hash leaves the list out. */
    private JsonElement cmsGetConfig(BackendServer.Req req, Ctx ctx) {
        JsonObject out = new JsonObject();
        JsonElement configs = req.data().get("configs");
        if (configs == null || !configs.isJsonArray()) {
            throw new ApiError(PARAM_ERROR, "configs 不能为空", null);
        }
        for (JsonElement c : configs.getAsJsonArray()) {
            String name = optString(c.getAsJsonObject(), "name");
            if (name == null) {
                continue;
            }
            JsonArray list = cmsList(name);
            if (list == null) {
                list = new JsonArray();
            }
            String hash = BackendStore.sha256(GSON.toJson(list)).substring(0, 12);
            JsonObject entry = new JsonObject();
            entry.addProperty("hash", hash);
            if (!hash.equals(optString(c.getAsJsonObject(), "hash"))) {
                entry.add("list", list);
            }
            out.add(name, entry);
        }
        return out;
    }

    /** HeartbeatRequest {cms: [{name}], h5Version} -> HeartBeatResponse: the interval and each named CMS list's current hash. */
    private JsonElement cmsHeartbeat(BackendServer.Req req, Ctx ctx) {
        JsonArray cms = new JsonArray();
        JsonElement names = req.data().get("cms");
        if (names != null && names.isJsonArray()) {
            for (JsonElement c : names.getAsJsonArray()) {
                String name = c.isJsonObject() ? optString(c.getAsJsonObject(), "name") : null;
                if (name == null) {
                    continue;
                }
                JsonArray list = "cdnConfig".equals(name) ? cdnConfig() : cmsList(name);
                JsonObject entry = new JsonObject();
                entry.addProperty("name", name);
                entry.addProperty("hash", BackendStore.sha256(GSON.toJson(list == null ? new JsonArray() : list)).substring(0, 12));
                cms.add(entry);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("interval", store.app.has("heartbeatSeconds") ? store.app.get("heartbeatSeconds").getAsLong() : 180L);
        r.add("cms", cms);
        return r;
    }

    private String h5ZipPath() {
        return "/h5pkg/" + store.h5.get("version").getAsString() + ".zip";
    }

    /** H5VersionResponse: the package when the app runs another version, else no modules. */
    private JsonElement h5Version(BackendServer.Req req, Ctx ctx) throws IOException {
        String version = store.h5.get("version").getAsString();
        JsonObject o = new JsonObject();
        JsonArray modules = new JsonArray();
        if (!version.equals(optString(req.data(), "h5Version"))) {
            byte[] zip = store.h5Zip();
            JsonObject m = new JsonObject();
            m.addProperty("id", store.h5.get("moduleName").getAsString());
            m.addProperty("version", version);
            m.addProperty("moduleName", store.h5.get("moduleName").getAsString());
            m.addProperty("hash", BackendStore.md5(zip));
            m.addProperty("path", store.h5.get("path").getAsString());
            m.addProperty("url", baseUrl + h5ZipPath());
            modules.add(m);
            JsonObject forced = new JsonObject();
            forced.addProperty("size", String.valueOf(zip.length));
            forced.addProperty("forced", false);
            forced.addProperty("desc", "H5 " + version);
            o.add("forcedInfo", forced);
        }
        o.add("pkgInfo", modules);
        return o;
    }

    private JsonArray uniAppList() {
        return store.uniApp.has("packages") ? store.uniApp.getAsJsonArray("packages") : new JsonArray();
    }

    /** UniAppCheckUpdateResult: uniApp's version, uniMPVersion and packages, each with the md5 and URL of its
     *  GET /unipkg/<packageFilename> (a zip of its files, made on request). */
    private JsonElement uniAppPackages() throws IOException {
        JsonObject o = store.uniApp.deepCopy();
        JsonArray packages = new JsonArray();
        for (JsonElement e : uniAppList()) {
            JsonObject pkg = e.getAsJsonObject().deepCopy();
            pkg.remove("files");
            pkg.addProperty("hash", BackendStore.md5(store.uniAppWgt(e.getAsJsonObject())));
            pkg.addProperty("url", baseUrl + "/unipkg/" + optString(pkg, "packageFilename"));
            packages.add(pkg);
        }
        o.add("packages", packages);
        return o;
    }

    /** VersionUpdateInfo when the app's build (common.abuild) is older than app.latestBuild. */
    private JsonElement appVersion(BackendServer.Req req, Ctx ctx) throws IOException {
        long latest = store.app.get("latestBuild").getAsLong();
        long build;
        try {
            build = Long.parseLong(optString(req.common(), "abuild"));
        } catch (RuntimeException e) {
            build = 0;
        }
        if (build >= latest) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("schannel", "AD");
        // The offer is for the asking app, key and build type (common.aname/akey/atarget).
        copy(req.common(), "aname", o, "aname");
        copy(req.common(), "akey", o, "akey");
        copy(req.common(), "atarget", o, "atarget");
        o.addProperty("abuild", String.valueOf(latest));
        o.addProperty("aver", store.str("latestVersion"));
        copy(store.app, "latestMandatory", o, "mandatory");
        o.addProperty("updateInfo", "新版本 " + store.str("latestVersion"));
        o.addProperty("url", baseUrl + apkPath());
        o.addProperty("md5", BackendStore.md5(store.appApk()));
        return o;
    }

    private String apkPath() {
        return "/apk/" + store.app.get("latestBuild").getAsLong() + ".apk";
    }

    // ---- sign-in and user ----

    /** UserLoginRequest {number, pin (RSA), toSave} -> UserLoginInfo, or the wrong-input error. */
    private JsonElement login(BackendServer.Req req, Ctx ctx) {
        String number = optString(req.data(), "number");
        String pin = optString(req.data(), "pin");
        if (number == null || number.isBlank() || pin == null || pin.isEmpty()) {
            throw new ApiError(PARAM_ERROR, "请输入账号和密码", null);
        }
        JsonObject user = store.findUser(number);
        if (user == null) {
            throw new ApiError(NO_SUCH_USER, "账号不存在，请检查后重新输入", LOGIN_WRONG_INPUT_TYPE);
        }
        String plain = store.decryptPin(pin);
        if (plain == null || !plain.equals(user.get("password").getAsString())) {
            throw new ApiError(WRONG_PASSWORD, "账号或密码错误，请重新输入", LOGIN_WRONG_INPUT_TYPE);
        }
        return loginInfo(user);
    }

    /** Checks [mobile] is a mainland mobile number and puts a new six-digit code for it in the SMS outbox. */
    private String sendSmsCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new ApiError(PARAM_ERROR, "请输入正确的手机号", null);
        }
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
        synchronized (smsOutbox) {
            smsOutbox.put(mobile, code);
        }
        return mobile;
    }

    /** QuickVerifyCodeRequest {account} -> GetCaptchaInfo; a new six-digit code for that mobile goes to the SMS outbox. */
    private JsonElement quickLoginCode(BackendServer.Req req, Ctx ctx) {
        String mobile = sendSmsCode(optString(req.data(), "account"));
        JsonObject o = new JsonObject();
        o.addProperty("tipMsg", "验证码已发送至" + mobile.substring(0, 3) + "****" + mobile.substring(7));
        return o;
    }

    /** QuickLoginRequest {account, verifyCode} -> UserLoginInfo when the code is the last one sent to that mobile (once). */
    private JsonElement quickLogin(BackendServer.Req req, Ctx ctx) {
        String mobile = optString(req.data(), "account");
        String code = optString(req.data(), "verifyCode");
        synchronized (smsOutbox) {
            if (mobile == null || code == null || !code.equals(smsOutbox.get(mobile))) {
                throw new ApiError(PARAM_ERROR, "验证码错误，请重新输入", null);
            }
            smsOutbox.remove(mobile);
        }
        JsonObject user = store.findUser(mobile);
        if (user == null) {
            throw new ApiError(NO_SUCH_USER, "账号不存在，请检查后重新输入", LOGIN_WRONG_INPUT_TYPE);
        }
        return loginInfo(user);
    }

    /** OneLoginRequest {processId, accessToken, operatorCompany} -> UserLoginInfo of the user whose mobile the carrier
     *  SIM of that token pair holds (app.carrierSims: the one-key SDK stand-in's tokens). */
    private JsonElement oneKeyLogin(BackendServer.Req req, Ctx ctx) {
        String processId = optString(req.data(), "processId");
        String accessToken = optString(req.data(), "accessToken");
        JsonObject user = null;
        if (store.app.has("carrierSims") && processId != null && accessToken != null) {
            for (JsonElement e : store.app.getAsJsonArray("carrierSims")) {
                JsonObject sim = e.getAsJsonObject();
                if (sim.get("token").getAsString().equals(processId) && sim.get("opToken").getAsString().equals(accessToken)) {
                    user = store.findUser(sim.get("mobile").getAsString());
                }
            }
        }
        if (user == null) {
            throw new ApiError(NO_SUCH_USER, "一键登录失败，请使用其他方式登录", LOGIN_WRONG_INPUT_TYPE);
        }
        return loginInfo(user);
    }

    /** WeChat sign-in (the WeChat stand-in is the test: its authorization code names the WeChat account, openId "wx_" + code):
     *  the WeChat accounts bound to a user, and the tickets of codes waiting for a mobile. */
    private final Map<String, String> wechatBound = new HashMap<>();
    private final Map<String, String> wechatTickets = new HashMap<>();

    /** GetStateRequest {platform} -> GetStateInfo {state}: a new state the WeChat request carries. */
    private JsonElement wechatState(BackendServer.Req req, Ctx ctx) {
        String state = java.util.UUID.randomUUID().toString().replace("-", "");
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        return o;
    }

    /** ThirdLoginRequest {thirdType, code} -> UserLoginInfo of the user that WeChat account is bound to; unbound: the
     *  bind-phone error (ET_thirdPlatformLogin_bindPhone) whose data carries a new authLoginToken for wechatBindMobile. */
    private JsonElement wechatCodeLogin(BackendServer.Req req, Ctx ctx) {
        String code = optString(req.data(), "code");
        if (code == null || code.isBlank()) {
            throw new ApiError(PARAM_ERROR, "微信授权失败", null);
        }
        String openId = "wx_" + code;
        String userCode;
        synchronized (wechatBound) {
            userCode = wechatBound.get(openId);
            if (userCode == null) {
                String ticket = java.util.UUID.randomUUID().toString().replace("-", "");
                wechatTickets.put(ticket, openId);
                ApiError e = new ApiError("ETAU0101", "请绑定手机号", "ET_thirdPlatformLogin_bindPhone");
                JsonObject data = new JsonObject();
                data.addProperty("authLoginToken", ticket);
                e.data = data;
                throw e;
            }
        }
        return loginInfo(store.findUser(userCode));
    }

    /** GetCaptchaRequest {type, mob, areaCode} -> GetCaptchaInfo; a new six-digit code for that mobile goes to the SMS outbox. */
    private JsonElement smsCodeSend(BackendServer.Req req, Ctx ctx) {
        sendSmsCode(optString(req.data(), "mob"));
        return new JsonObject();
    }

    /** VerifyCaptchaRequest {type, mob, areaCode, smscode} -> VerifyCapchaInfo {verified, codeToken}: verified when smscode is
     *  the last code sent to mob. */
    private JsonElement smsCodeVerify(BackendServer.Req req, Ctx ctx) {
        String mobile = optString(req.data(), "mob");
        String code = optString(req.data(), "smscode");
        boolean verified;
        synchronized (smsOutbox) {
            verified = mobile != null && code != null && code.equals(smsOutbox.get(mobile));
        }
        JsonObject o = new JsonObject();
        o.addProperty("verified", verified);
        if (verified) {
            String token = java.util.UUID.randomUUID().toString().replace("-", "");
            synchronized (smsOutbox) {
                codeTokens.add(token);
            }
            o.addProperty("codeToken", token);
        }
        return o;
    }

    /** VerifyPhoneRequest {mobile} / VerifyEmailRequest {email} -> {owners}: the members holding that mobile (email, in any
     *  case), each with their names and the mobileStatus / emailStatus "Verified Status"; none: an empty list. */
    private JsonElement memberOwners(String key, String value) {
        JsonArray owners = new JsonArray();
        if (value != null && !value.isBlank()) {
            synchronized (store) {
                for (JsonObject u : store.users.values()) {
                    String held = optString(u, key);
                    if (held != null && held.equalsIgnoreCase(value.trim())) {
                        JsonObject o = new JsonObject();
                        for (String k : new String[] {"lastNameZh", "firstNameZh", "lastNameEn", "firstNameEn"}) {
                            o.addProperty(k, optString(u, k));
                        }
                        o.addProperty(key + "Status", "Verified Status");
                        owners.add(o);
                    }
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("owners", owners);
        return o;
    }

    /** PreCheckBeneficiaryRequest {id, pass, other, fullName} -> PreCheckBeneficiaryInfo: errorCode "1" with errorType
     *  IdConflict (PassConflict, OtherConflict) when a member already holds that ID card (passport, other document) number,
     *  else "0". */
    private JsonElement preCheckBeneficiary(BackendServer.Req req, Ctx ctx) {
        String[][] docs = {{"id", "IdConflict"}, {"pass", "PassConflict"}, {"other", "OtherConflict"}};
        String conflict = null;
        synchronized (store) {
            for (String[] doc : docs) {
                String no = optString(req.data(), doc[0]);
                if (no == null || no.isBlank()) {
                    continue;
                }
                for (JsonObject u : store.users.values()) {
                    if (no.trim().equalsIgnoreCase(String.valueOf(optString(u, "idNo")))) {
                        conflict = doc[1];
                    }
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", conflict == null ? "0" : "1");
        if (conflict != null) {
            o.addProperty("errorType", conflict);
            o.addProperty("errorMessage", "该证件已被其他会员使用");
        }
        return o;
    }

    /** UserRegisterRequest {mobile, areaCode, email, password, lastNameZh, firstNameZh, lastNameEn, firstNameEn, gender,
     *  birthday, id | pass | other + otherIdType, nationality, mobileStatus, emailStatus} -> UserRegisterInfo {cid}: a new member with that mobile or
     *  email, a six-digit password and one ID document is stored; a mobile, email or ID number a member already holds gives
     *  E00012. */
    private JsonElement memberRegister(BackendServer.Req req, Ctx ctx) {
        JsonObject d = req.data();
        String mobile = optString(d, "mobile");
        String email = optString(d, "email");
        String password = optString(d, "password");
        boolean noMobile = mobile == null || mobile.isBlank();
        boolean noEmail = email == null || email.isBlank();
        if (noMobile && noEmail) {
            throw new ApiError(PARAM_ERROR, "请输入手机号或邮箱", null);
        }
        if (password == null || !password.matches("\\d{6}")) {
            throw new ApiError(PARAM_ERROR, "请输入6位数字密码", null);
        }
        String idType = null;
        String idNo = null;
        for (String[] k : new String[][] {{"id", "NI"}, {"pass", "PP"}, {"other", null}}) {
            String v = optString(d, k[0]);
            if (v != null && !v.isBlank()) {
                idNo = v.trim();
                idType = k[1] != null ? k[1] : optString(d, "otherIdType");
                break;
            }
        }
        if (idNo == null) {
            throw new ApiError(PARAM_ERROR, "请输入证件号码", null);
        }
        JsonObject user = new JsonObject();
        synchronized (store) {
            for (JsonObject u : store.users.values()) {
                if (!noMobile && u.has("mobile") && mobile.trim().equals(u.get("mobile").getAsString())) {
                    throw new ApiError("E00012", "该手机号已注册会员", null);
                }
                if (!noEmail && u.has("email") && email.trim().equalsIgnoreCase(u.get("email").getAsString())) {
                    throw new ApiError("E00012", "该邮箱已注册会员", null);
                }
                if (u.has("idNo") && idNo.equalsIgnoreCase(u.get("idNo").getAsString())) {
                    throw new ApiError("E00012", "该证件已注册会员", null);
                }
            }
            int n = store.users.size() + 1;
            while (store.users.containsKey(String.format("28%08d", n))) {
                n++;
            }
            String userCode = String.format("28%08d", n);
            user.addProperty("userCode", userCode);
            user.addProperty("cid", String.format("C1%08d", n));
            user.addProperty("ucUserId", String.format("U1%08d", n));
            if (!noMobile) {
                user.addProperty("mobile", mobile.trim());
                user.addProperty("areaCode", optString(d, "areaCode") == null ? "86" : optString(d, "areaCode"));
            }
            if (!noEmail) {
                user.addProperty("email", email.trim());
            }
            user.addProperty("password", password);
            for (String k : new String[] {"lastNameZh", "firstNameZh", "lastNameEn", "firstNameEn", "gender", "birthday",
                    "nationality", "mobileStatus", "emailStatus"}) {
                String v = optString(d, k);
                if (v != null) {
                    user.addProperty(k, v);
                }
            }
            user.addProperty("idType", idType);
            user.addProperty("idNo", idNo);
            user.addProperty("userType", "JP");
            user.addProperty("status", "1");
            user.addProperty("hnaRealNameStatus", "Unverified");
            store.users.put(userCode, user);
        }
        JsonObject o = new JsonObject();
        o.addProperty("cid", user.get("cid").getAsString());
        return o;
    }

    /** BindMobileRequest {code, phone, event, authLoginToken} -> UserLoginInfo: when the SMS code is the last one sent to
     *  the phone (once) and a member holds it, the ticket's WeChat account is bound to that member, who is signed in. */
    private JsonElement wechatBindMobile(BackendServer.Req req, Ctx ctx) {
        String mobile = optString(req.data(), "phone");
        String code = optString(req.data(), "code");
        String ticket = optString(req.data(), "authLoginToken");
        synchronized (smsOutbox) {
            if (mobile == null || code == null || !code.equals(smsOutbox.get(mobile))) {
                throw new ApiError(PARAM_ERROR, "验证码错误，请重新输入", null);
            }
            smsOutbox.remove(mobile);
        }
        JsonObject user = store.findUser(mobile);
        synchronized (wechatBound) {
            String openId = ticket == null ? null : wechatTickets.remove(ticket);
            if (openId == null) {
                throw new ApiError(PARAM_ERROR, "授权已失效，请重新登录", null);
            }
            if (user == null) {
                throw new ApiError(NO_SUCH_USER, "该手机号未注册会员", null);
            }
            wechatBound.put(openId, user.get("userCode").getAsString());
        }
        return loginInfo(user);
    }

    /** LiteUserSendCodeRequest {idCardNum, mobile, type, channelToken} -> LiteUserSendCodeResponse {ffpUser: a member holds
     *  that mobile}; a new six-digit code for the mobile goes to the SMS outbox. */
    private JsonElement liteUserSendCode(BackendServer.Req req, Ctx ctx) {
        String mobile = sendSmsCode(optString(req.data(), "mobile"));
        JsonObject o = new JsonObject();
        o.addProperty("ffpUser", store.findUser(mobile) != null);
        return o;
    }

    /** FaceImageRequest {resetToken, _ns_data (the captured face), channel, source} -> FaceAuthInfo: no face
     *  image gives E00004, no resetToken E00070 (the check has expired); else it passes with a new resetToken. */
    private JsonElement faceAuth(BackendServer.Req req, Ctx ctx) {
        String image = optString(req.data(), "_ns_data");
        if (image == null || image.isEmpty()) {
            throw new ApiError("E00004", "未检测到人脸，请重新识别", null);
        }
        String resetToken = optString(req.data(), "resetToken");
        if (resetToken == null || resetToken.isEmpty()) {
            throw new ApiError("E00070", "认证已超时", null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("passFlag", true);
        o.addProperty("tipTitle", "认证成功");
        o.addProperty("tipContent", "人脸识别通过");
        o.addProperty("resetToken", java.util.UUID.randomUUID().toString().replace("-", ""));
        return o;
    }

    /** LiteUserVerifyRequest {idCardNum, firstName, lastName, mobile, verifyCode} -> LiteUserVerifyResponse {checkToken}
     *  when the code is the last one sent to the mobile and name and id number are those of the mobile's user (then the code is used up). */
    private JsonElement liteUserVerify(BackendServer.Req req, Ctx ctx) {
        String mobile = optString(req.data(), "mobile");
        String code = optString(req.data(), "verifyCode");
        synchronized (smsOutbox) {
            if (mobile == null || code == null || !code.equals(smsOutbox.get(mobile))) {
                throw new ApiError(PARAM_ERROR, "验证码错误，请重新输入", null);
            }
            JsonObject user = store.findUser(mobile);
            String idNo = optString(req.data(), "idCardNum");
            if (user == null || idNo == null || !idNo.trim().equalsIgnoreCase(user.get("idNo").getAsString())
                    || !user.get("lastNameZh").getAsString().equals(optString(req.data(), "lastName"))
                    || !user.get("firstNameZh").getAsString().equals(optString(req.data(), "firstName"))) {
                throw new ApiError(PARAM_ERROR, "姓名或证件号码与账户信息不一致", null); // the code stays usable
            }
            smsOutbox.remove(mobile);
        }
        JsonObject o = new JsonObject();
        o.addProperty("checkToken", java.util.UUID.randomUUID().toString().replace("-", ""));
        return o;
    }

    /** The third-party apps (app.thirdPartyApps) each user has authorised, by user code. */
    private final Map<String, java.util.Set<String>> authorizedApps = new HashMap<>();

    /** The data file's third-party app of that appId, or the 0001 error. */
    private JsonObject thirdPartyApp(String appId) {
        if (store.app.has("thirdPartyApps")) {
            for (JsonElement e : store.app.getAsJsonArray("thirdPartyApps")) {
                if (e.getAsJsonObject().get("appId").getAsString().equals(appId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new ApiError(PARAM_ERROR, "未知的应用", null);
    }

    /** ThirdPartyAuthorizeRequest {appId} (signed in) -> ThirdPartyAuthorizeInfo; needAuth "1" until the user has authorised it. */
    private JsonElement authorizeInfo(BackendServer.Req req, Ctx ctx) {
        String user = ctx.user();
        JsonObject o = thirdPartyApp(optString(req.data(), "appId")).deepCopy();
        synchronized (authorizedApps) {
            o.addProperty("needAuth", authorizedApps.getOrDefault(user, java.util.Set.of()).contains(o.get("appId").getAsString()) ? "0" : "1");
        }
        return o;
    }

    /** ThirdPartyAuthorizeRequest {appId, opType} (signed in): opType "1" authorises (UE0015 when already done), else cancels. */
    private JsonElement authorizeSubmit(BackendServer.Req req, Ctx ctx) {
        String user = ctx.user();
        String appId = thirdPartyApp(optString(req.data(), "appId")).get("appId").getAsString();
        synchronized (authorizedApps) {
            java.util.Set<String> apps = authorizedApps.computeIfAbsent(user, k -> new java.util.HashSet<>());
            if (!"1".equals(optString(req.data(), "opType"))) {
                apps.remove(appId);
            } else if (!apps.add(appId)) {
                throw new ApiError("UE0015", "您已授权该应用", null);
            }
        }
        return new JsonObject();
    }

    /** UserLoginInfo of a new session for the user. */
    private JsonElement loginInfo(JsonObject user) {
        BackendStore.Session s = store.login(user.get("userCode").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("token", s.token);
        o.addProperty("secret", s.secret);
        o.addProperty("time", String.valueOf(System.currentTimeMillis()));
        o.addProperty("account", user.get("userCode").getAsString());
        o.addProperty("name", user.get("lastNameZh").getAsString() + user.get("firstNameZh").getAsString());
        if (user.has("expiringPoints")) {   // the points expiring soon: the tip the app shows once a day
            JsonObject e = user.getAsJsonObject("expiringPoints");
            o.addProperty("tipType", "POINT_EXPIRE");
            o.addProperty("tipMsg", "您有" + e.get("points").getAsInt() + "积分将于"
                    + LocalDate.now().plusDays(e.get("inDays").getAsInt()) + "过期，请尽快使用");
        }
        JsonObject u = new JsonObject();
        for (String k : new String[] {"userCode", "cid", "ucUserId", "areaCode", "email", "lastNameZh", "firstNameZh",
                "lastNameEn", "firstNameEn", "gender", "birthday", "userType", "hnaRealNameStatus", "accountBalance",
                "mobileStatus", "emailStatus"}) {
            copy(user, k, u, k);
        }
        u.addProperty("phoneNo", user.get("mobile").getAsString());
        u.addProperty("name", o.get("name").getAsString());
        u.addProperty("idCard", user.get("idNo").getAsString());
        JsonObject tier = new JsonObject();
        tier.addProperty("tierName", user.get("tier").getAsString());
        tier.addProperty("tierDisplayName", user.get("tier").getAsString());
        u.add("tier", tier);
        o.add("user", u);
        if (simplePassword(user) && !store.loginNoRemind(user.get("userCode").getAsString())) {
            o.addProperty("tipType", "SimplePwd");
            o.addProperty("tipMsg", "您的密码过于简单，存在安全风险，建议您修改密码");
        } else if (user.has("payPwdSet") && !user.get("payPwdSet").getAsBoolean()) {
            o.addProperty("tipType", "PayPwdNoSet");
            o.addProperty("tipMsg", "您尚未设置支付密码，为保障账户资金安全，建议您设置支付密码");
        }
        return o;
    }

    private JsonElement logout(BackendServer.Req req, Ctx ctx) {
        store.logout(ctx.session.token);
        return null;
    }

    /** (signed in) The simple-password tip's 不再提醒: the user's later sign-ins come without that tip. */
    private JsonElement loginNoRemindSet(BackendServer.Req req, Ctx ctx) {
        store.setLoginNoRemind(ctx.user());
        return null;
    }

    /** UserResponse / UserProfileResponse of the signed-in user. */
    private JsonElement userInfo(BackendServer.Req req, Ctx ctx) {
        JsonObject user = store.users.get(ctx.user());
        JsonObject o = new JsonObject();
        for (String k : new String[] {"userCode", "cid", "ucUserId", "userType", "status", "hnaRealNameStatus", "idNo",
                "firstNameEn", "firstNameZh", "lastNameEn", "lastNameZh", "birthday", "gender", "areaCode", "mobile",
                "email", "accountBalance", "openRecommend", "mobileStatus", "emailStatus"}) {
            copy(user, k, o, k);
        }
        o.addProperty("name", user.get("lastNameZh").getAsString() + user.get("firstNameZh").getAsString());
        o.addProperty("openFaceRec", 0);
        o.addProperty("onBirthday", LocalDate.parse(user.get("birthday").getAsString()).withYear(LocalDate.now().getYear())
                .equals(LocalDate.now()));
        o.addProperty("loginTime", String.valueOf(System.currentTimeMillis()));
        o.addProperty("loginType", "password");
        String avatar = avatarUrl(ctx.user());
        if (avatar != null) {
            o.addProperty("avatar", avatar);
        }
        return o;
    }

    /** Multipart upload: the "file" part (a JPEG or PNG picture) becomes the signed-in user's avatar; answers its URL. */
    private JsonElement avatarUpload(BackendServer.Req req, Ctx ctx) {
        byte[] picture = req.files.get("file");
        boolean jpeg = picture != null && picture.length > 3 && (picture[0] & 0xff) == 0xff && (picture[1] & 0xff) == 0xd8;
        boolean png = picture != null && picture.length > 8 && (picture[0] & 0xff) == 0x89 && picture[1] == 'P' && picture[2] == 'N'
                && picture[3] == 'G';
        if (!jpeg && !png) {
            throw new ApiError(PARAM_ERROR, "请上传图片", null);
        }
        synchronized (avatars) {
            avatars.put(ctx.user(), picture);
        }
        return new JsonPrimitive(avatarUrl(ctx.user()));
    }

    /** The user's avatar address (its version changes with the picture), or null when none was uploaded. */
    private String avatarUrl(String userCode) {
        byte[] picture;
        synchronized (avatars) {
            picture = avatars.get(userCode);
        }
        return picture == null ? null : baseUrl + "/avatar/" + userCode + ".jpg?v=" + Integer.toHexString(java.util.Arrays.hashCode(picture));
    }

    /** UserRequest -> UserFfpResponse of the signed-in member: card number, points balance, pwdStatus "Y" when the
     *  password is simple, its real-time tier (the tier code, as fortuneInfo gives it, ending with the year) and its
     *  enrollDate and accountExpireDate (the data file's, yyyy-MM-dd there), dates in the app's US forms. */
    private JsonElement userFfp(BackendServer.Req req, Ctx ctx) {
        JsonObject user = store.users.get(ctx.user());
        JsonObject o = new JsonObject();
        copy(user, "cid", o, "cid");
        copy(user, "accountBalance", o, "accountBalance");
        o.addProperty("pwdStatus", simplePassword(user) ? "Y" : "N");
        JsonObject tier = new JsonObject();
        tier.addProperty("tierName", tierCode(user));
        tier.addProperty("tierEndDate", LocalDate.now().withDayOfYear(1).plusYears(1).minusDays(1).format(US_DATE) + " 23:59:59");
        o.add("memberRealTimeTier", tier);
        for (String k : new String[] {"enrollDate", "accountExpireDate"}) {
            if (user.has(k)) {
                o.addProperty(k, LocalDate.parse(user.get(k).getAsString()).format(US_DATE));
            }
        }
        return o;
    }

    private static final java.time.format.DateTimeFormatter US_DATE = java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy");

    /** A simple password: all digits. */
    private static boolean simplePassword(JsonObject user) {
        return user.get("password").getAsString().matches("\\d+");
    }

    /** -> FamilyAccount of the signed-in member: the family points pool (the user's optional "familyBalance", else
     *  none), usable for exchanges when it holds points. */
    private JsonElement householdInfo(BackendServer.Req req, Ctx ctx) {
        JsonObject user = store.users.get(ctx.user());
        long balance = user.has("familyBalance") ? user.get("familyBalance").getAsLong() : 0;
        JsonObject o = new JsonObject();
        o.addProperty("availableBalance", String.valueOf(balance));
        o.addProperty("isToExchange", balance > 0);
        return o;
    }

    /** EstimateFamilyBalanceRequest {exchangePoint} -> EstimateFamilyBalance {exchangeTip}: how many of those points
     *  the signed-in member's family account ("familyBalance") gives and what it holds after. */
    private JsonElement householdRedeemTip(BackendServer.Req req, Ctx ctx) {
        JsonObject user = store.users.get(ctx.user());
        long balance = user.has("familyBalance") ? user.get("familyBalance").getAsLong() : 0;
        String asked = nz(optString(req.data(), "exchangePoint"));
        long drawn = Math.min(balance, asked.isBlank() ? 0 : (long) Double.parseDouble(asked));
        JsonObject o = new JsonObject();
        o.addProperty("exchangeTip", "本次将从亲情账户扣除" + drawn + "积分，亲情账户剩余" + (balance - drawn) + "积分");
        return o;
    }

    /** -> LotteryPrizeData of the signed-in user: the activity of the user's optional "lottery" entry and its prizes
     *  ("myWinning"), each expired once its expireDate has passed; no activity: no prizes. */
    private JsonElement myLotteryPrizes(BackendServer.Req req, Ctx ctx) {
        JsonObject lottery = store.users.get(ctx.user()).getAsJsonObject("lottery");
        JsonObject o = new JsonObject();
        JsonArray prizes = new JsonArray();
        if (lottery != null) {
            copy(lottery, "activityId", o, "activityId");
            copy(lottery, "activityName", o, "activityName");
            copy(lottery, "activityPeriods", o, "activityPeriods");
            for (JsonElement e : lottery.getAsJsonArray("prizes")) {
                JsonObject prize = e.getAsJsonObject().deepCopy();
                String expire = optString(prize, "expireDate");
                prize.remove("expireDate");
                prize.addProperty("isExpired", expire != null && LocalDate.now().isAfter(LocalDate.parse(expire)));
                prizes.add(prize);
            }
        }
        o.add("myWinning", prizes);
        return o;
    }

    /** LiveVideoData: the data file's videos as list, each cover (a picture of h5.images) and weburl (a page of
     *  h5.files) as this server's addresses. */
    private JsonElement shortVideos(BackendServer.Req req, Ctx ctx) {
        JsonObject o = new JsonObject();
        o.add("list", withAddresses(store.videos, new String[] {"cover"}, "weburl"));
        return o;
    }

    /** ShoppingAdTagRequest {scene, flightSegs[{orgCode, dstCode}]} -> ShoppingAdTagData: the data file's adTags of each
     *  asked leg's route, their picture and page (imgUrl, activityUrl) as this server's full addresses. */
    private JsonElement shoppingAdTags(BackendServer.Req req, Ctx ctx) {
        JsonElement segs = req.data().get("flightSegs");
        JsonArray out = new JsonArray();
        for (JsonElement e : segs == null || !segs.isJsonArray() ? new JsonArray() : segs.getAsJsonArray()) {
            String route = optString(e.getAsJsonObject(), "orgCode") + "-" + optString(e.getAsJsonObject(), "dstCode");
            for (JsonElement t : store.adTags.has(route) ? store.adTags.getAsJsonArray(route) : new JsonArray()) {
                JsonObject a = t.getAsJsonObject().deepCopy();
                a.addProperty("imgUrl", baseUrl + a.get("imgUrl").getAsString());
                a.addProperty("activityUrl", baseUrl + a.get("activityUrl").getAsString());
                out.add(a);
            }
        }
        JsonObject r = new JsonObject();
        r.add("activities", out);
        return r;
    }

    /** RedPackRainPriceDrawRequest {activityCode} -> RedPackRainPriceDrawResponse: the signed-in user's first draw in
     *  the data file's activity of that code wins its prize while any of its stock is left; a later draw, or none
     *  left, wins nothing (the activity's notWinningTip). */
    private JsonElement doLottery(BackendServer.Req req, Ctx ctx) {
        String code = optString(req.data(), "activityCode");
        JsonObject activity = null;
        for (JsonElement e : store.activities) {
            if (e.getAsJsonObject().get("activityCode").getAsString().equals(code)) {
                activity = e.getAsJsonObject();
            }
        }
        if (activity == null) {
            throw new ApiError(PARAM_ERROR, "活动不存在", null);
        }
        JsonObject prize = activity.getAsJsonObject("prize");
        JsonObject o = new JsonObject();
        synchronized (lotteryDraws) {
            boolean win = lotteryDraws.add(ctx.user() + "/" + code) && prize.get("stock").getAsInt() > 0;
            o.addProperty("hasWinning", win);
            if (!win) {
                copy(activity, "notWinningTip", o, "notWinningTip");
                return o;
            }
            prize.addProperty("stock", prize.get("stock").getAsInt() - 1);
        }
        JsonObject winning = new JsonObject();
        copy(prize, "title", winning, "title");
        copy(prize, "subTitle", winning, "subTitle");
        winning.addProperty("winningTip", "恭喜抽中 " + optString(prize, "title") + optString(prize, "subTitle"));
        winning.addProperty("winningTip2", "有效期至 " + optString(prize, "expireDate"));
        winning.addProperty("winningUrl", baseUrl + optString(prize, "link"));
        o.add("winning", winning);
        return o;
    }

    // ---- flights ----

    private static final String[] PAX_TYPES = {"ADT", "CHD", "INF"};

    /** "ADT:1,CNN:1,INF:1" (GoFlightRequest.type / passenger) -> counts by type; one adult by default. */
    private static Map<String, Integer> paxCounts(JsonObject data) {
        Map<String, Integer> pax = new LinkedHashMap<>();
        String spec = optString(data, "type");
        if (spec == null || !spec.contains(":")) {
            spec = optString(data, "passenger");
        }
        if (spec != null) {
            for (String part : spec.split(",")) {
                String[] kv = part.trim().split(":");
                if (kv.length == 2) {
                    String type = "CNN".equals(kv[0]) ? "CHD" : kv[0];
                    try {
                        int n = Integer.parseInt(kv[1].trim());
                        if (n > 0 && (type.equals("ADT") || type.equals("CHD") || type.equals("INF"))) {
                            pax.put(type, n);
                        }
                    } catch (NumberFormatException ignored) {
                        // a malformed count is left out
                    }
                }
            }
        }
        if (pax.isEmpty()) {
            pax.put("ADT", 1);
        }
        return pax;
    }

    private static int seatCount(Map<String, Integer> pax) {
        return pax.getOrDefault("ADT", 0) + pax.getOrDefault("CHD", 0);
    }

    /** GoFlightRequest -> SearchFlightResult for the first leg (the return leg comes from searchBack). */
    private JsonElement searchGo(BackendServer.Req req, Ctx ctx) {
        JsonElement ods = req.data().get("originDestinations");
        if (ods == null || !ods.isJsonArray() || ods.getAsJsonArray().size() == 0) {
            throw new ApiError(PARAM_ERROR, "请选择出发地和目的地", null);
        }
        JsonArray legs = new JsonArray();
        for (JsonElement e : ods.getAsJsonArray()) {
            JsonObject od = e.getAsJsonObject();
            String org = optString(od, "origin");
            String dst = optString(od, "destination");
            if (store.airportsFor(org).isEmpty() || store.airportsFor(dst).isEmpty()) {
                throw new ApiError(PARAM_ERROR, "暂不支持该航线", null);
            }
            parseDate(optString(od, "departureDate"));
            JsonObject leg = new JsonObject();
            leg.addProperty("origin", org);
            leg.addProperty("destination", dst);
            leg.addProperty("date", optString(od, "departureDate"));
            copy(od, "flightNo", leg, "flightNo");
            legs.add(leg);
        }
        Map<String, Integer> pax = paxCounts(req.data());
        if (pax.getOrDefault("INF", 0) > pax.getOrDefault("ADT", 0) || seatCount(pax) == 0) {
            throw new ApiError(PARAM_ERROR, "每位婴儿需由一位成人陪同", null);
        }
        BackendStore.Search search = store.newSearch(legs, pax);
        return searchResult(search, List.of(odFor(search, 0, null)));
    }

    /** The partner agencies' (OTA) GoFlightRequest -> SearchFlightResult: as searchGo, of the other carriers' flights
     *  (otaFlights) of the first leg. */
    private JsonElement searchOta(BackendServer.Req req, Ctx ctx) {
        BackendStore.Search search = store.search(searchGo(req, ctx).getAsJsonObject().get("id").getAsString());
        search.legs.get(0).getAsJsonObject().addProperty("ota", true);
        return searchResult(search, List.of(odFor(search, 0, null)));
    }

    /**
     * GoFlightRequest -> SearchFlightResult of the nearby airports of a route with no flight of its own that day: each
     * other airport pair of the two cities (origin and destination airport or city codes) with flights that day, one
     * originDestination each, kept as one search whose legs are those pairs. A route with flights: no nearby lines.
     */
    private JsonElement searchNearby(BackendServer.Req req, Ctx ctx) {
        JsonElement ods = req.data().get("originDestinations");
        if (ods == null || !ods.isJsonArray() || ods.getAsJsonArray().size() == 0) {
            throw new ApiError(PARAM_ERROR, "请选择出发地和目的地", null);
        }
        JsonObject od = ods.getAsJsonArray().get(0).getAsJsonObject();
        String org = optString(od, "origin");
        String dst = optString(od, "destination");
        String date = optString(od, "departureDate");
        JsonArray legs = new JsonArray();
        if (store.findFlights(org, dst, parseDate(date), null).isEmpty()) {
            for (String o : cityAirports(org)) {
                for (String d : cityAirports(dst)) {
                    if (!(store.airportsFor(org).contains(o) && store.airportsFor(dst).contains(d))
                            && !store.findFlights(o, d, parseDate(date), null).isEmpty()) {
                        JsonObject leg = new JsonObject();
                        leg.addProperty("origin", o);
                        leg.addProperty("destination", d);
                        leg.addProperty("date", date);
                        legs.add(leg);
                    }
                }
            }
        }
        BackendStore.Search search = store.newSearch(legs, paxCounts(req.data()));
        List<JsonObject> groups = new ArrayList<>();
        for (int i = 0; i < legs.size(); i++) {
            groups.add(odFor(search, i, null));
        }
        return searchResult(search, groups);
    }

    /** Every airport of the city of code (an airport or city code). */
    private List<String> cityAirports(String code) {
        JsonObject a = code == null ? null : store.airports.get(code);
        return store.airportsFor(a != null ? a.get("cityCode").getAsString() : code);
    }

    /** The lowest adult fare of the org-dst flights operating on day in cabin class cabin ("*" or none: all), or null. */
    private Integer lowestFare(List<String> orgs, List<String> dsts, String cabin, LocalDate day) {
        Integer low = null;
        for (JsonObject f : store.flights) {
            if (!orgs.contains(f.get("origin").getAsString()) || !dsts.contains(f.get("destination").getAsString())
                    || !BackendStore.operatesOn(f, day)) {
                continue;
            }
            for (JsonElement c : f.getAsJsonArray("cabins")) {
                JsonObject k = c.getAsJsonObject();
                boolean any = cabin == null || cabin.isEmpty() || "*".equals(cabin);
                if ((any || cabin.contains(k.get("cabinClass").getAsString())) && (low == null || k.get("adult").getAsInt() < low)) {
                    low = k.get("adult").getAsInt();
                }
            }
        }
        return low;
    }

    /** One-way price calendar: each of the next 60 days with a flight orgCode-dstCode, its lowest fare; the cheapest days low "yes". */
    private JsonElement priceCalendarList(BackendServer.Req req, Ctx ctx) {
        JsonObject d = req.data();
        List<String> orgs = store.airportsFor(optString(d, "orgCode"));
        List<String> dsts = store.airportsFor(optString(d, "dstCode"));
        Map<LocalDate, Integer> fares = new java.util.TreeMap<>();
        for (LocalDate day = LocalDate.now(); day.isBefore(LocalDate.now().plusDays(60)); day = day.plusDays(1)) {
            Integer fare = lowestFare(orgs, dsts, optString(d, "cabin"), day);
            if (fare != null) {
                fares.put(day, fare);
            }
        }
        int min = fares.values().stream().min(Integer::compare).orElse(0);
        JsonArray days = new JsonArray();
        fares.forEach((day, fare) -> {
            JsonObject p = new JsonObject();
            p.addProperty("day", day.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
            p.addProperty("price", String.valueOf(fare));
            p.addProperty("low", fare == min ? "yes" : "no");
            days.add(p);
        });
        JsonObject info = new JsonObject();
        info.addProperty("orgCode", optString(d, "orgCode"));
        info.addProperty("dstCode", optString(d, "dstCode"));
        info.add("priceCalandar", days);
        return info;
    }

    /** Points price calendar: the one-way calendar's days, each its lowest fare in points (app.milesPerYuan a yuan). */
    private JsonElement pointsCalendarList(BackendServer.Req req, Ctx ctx) {
        JsonObject info = priceCalendarList(req, ctx).getAsJsonObject();
        for (JsonElement e : info.getAsJsonArray("priceCalandar")) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("price", String.valueOf(p.get("price").getAsLong() * store.app.get("milesPerYuan").getAsLong()));
        }
        return info;
    }

    /**
     * Round-trip price matrix: for go days and back days (back not before go) of 30 days each, from today, or
     * with scene "2" from 15 days before goDate / backDate (yyyyMMdd; not before today), the sum of both legs' lowest fares
     * as {g, b, p, l} (dates yyyyMMdd, l the cheapest pairs).
     */
    private JsonElement priceCalendarRtMatrix(BackendServer.Req req, Ctx ctx) {
        JsonObject d = req.data();
        List<String> orgs = store.airportsFor(optString(d, "orgCode"));
        List<String> dsts = store.airportsFor(optString(d, "dstCode"));
        String cabin = optString(d, "cabin");
        LocalDate today = LocalDate.now();
        boolean dated = "2".equals(optString(d, "scene"));
        java.time.format.DateTimeFormatter compact = java.time.format.DateTimeFormatter.BASIC_ISO_DATE;
        LocalDate goFrom = dated ? java.util.Collections.max(List.of(today, LocalDate.parse(optString(d, "goDate"), compact).minusDays(15))) : today;
        LocalDate backFrom = dated ? java.util.Collections.max(List.of(today, LocalDate.parse(optString(d, "backDate"), compact).minusDays(15))) : today;
        List<JsonObject> pairs = new ArrayList<>();
        for (LocalDate go = goFrom; go.isBefore(goFrom.plusDays(30)); go = go.plusDays(1)) {
            Integer goFare = lowestFare(orgs, dsts, cabin, go);
            for (LocalDate back = backFrom; goFare != null && back.isBefore(backFrom.plusDays(30)); back = back.plusDays(1)) {
                Integer backFare = back.isBefore(go) ? null : lowestFare(dsts, orgs, cabin, back);
                if (backFare != null) {
                    JsonObject p = new JsonObject();
                    p.addProperty("g", go.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
                    p.addProperty("b", back.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
                    p.addProperty("p", String.valueOf(goFare + backFare));
                    pairs.add(p);
                }
            }
        }
        int min = pairs.stream().mapToInt(p -> p.get("p").getAsInt()).min().orElse(0);
        JsonArray rt = new JsonArray();
        for (JsonObject p : pairs) {
            p.addProperty("l", p.get("p").getAsInt() == min);
            rt.add(p);
        }
        JsonObject result = new JsonObject();
        result.add("rt", rt);
        return result;
    }

    /**
     * Special fares from an origin (airport or city code, dstCode optional): per destination airport the lowest
     * economy adult fare of the flights operating between fromDate and toDate, on the first such day,
     * with its discount off the full Y fare.
     */
    private JsonElement lowFareTicket(BackendServer.Req req, Ctx ctx) {
        JsonObject d = req.data();
        String org = optString(d, "orgCode");
        List<String> orgs = store.airportsFor(org);
        if (orgs.isEmpty()) {
            throw new ApiError(PARAM_ERROR, "请选择出发地", null);
        }
        List<String> dsts = store.airportsFor(optString(d, "dstCode"));
        LocalDate from = parseDate(optString(d, "fromDate"));
        LocalDate to = parseDate(optString(d, "toDate"));
        Map<String, JsonObject> best = new java.util.TreeMap<>();
        for (JsonObject f : store.flights) {
            String dst = f.get("destination").getAsString();
            if (!orgs.contains(f.get("origin").getAsString()) || (!dsts.isEmpty() && !dsts.contains(dst))) {
                continue;
            }
            LocalDate day = from;
            while (!day.isAfter(to) && !BackendStore.operatesOn(f, day)) {
                day = day.plusDays(1);
            }
            if (day.isAfter(to)) {
                continue;
            }
            for (JsonElement c : f.getAsJsonArray("cabins")) {
                JsonObject cabin = c.getAsJsonObject();
                int price = cabin.get("adult").getAsInt();
                JsonObject b = best.get(dst);
                if (!"Y".equals(cabin.get("cabinClass").getAsString()) || (b != null && (b.get("lowestPrice").getAsInt() < price
                        || b.get("lowestPrice").getAsInt() == price && b.get("date").getAsString().compareTo(day.toString()) <= 0))) {
                    continue;
                }
                JsonObject p = new JsonObject();
                p.addProperty("lowestPrice", price);
                p.addProperty("lowestDiscount", new java.math.BigDecimal(price).divide(f.get("fullYFare").getAsBigDecimal(), 2, java.math.RoundingMode.HALF_UP));
                p.addProperty("date", day.toString());
                p.addProperty("cabin", cabin.get("bookingClass").getAsString());
                best.put(dst, p);
            }
        }
        JsonArray dstInfos = new JsonArray();
        best.forEach((dst, p) -> {
            JsonObject a = store.airports.get(dst);
            JsonObject i = new JsonObject();
            i.addProperty("dst", dst);
            i.addProperty("dstName", a.get("city").getAsString());
            i.addProperty("dstDisplayName", a.get("city").getAsString());
            i.addProperty("dstCodeType", "AIRPORT");
            i.add("airlinePriceInfo", p);
            dstInfos.add(i);
        });
        JsonObject o = store.airports.get(orgs.get(0));
        JsonObject info = new JsonObject();
        info.addProperty("org", org);
        info.addProperty("orgName", o.get("city").getAsString());
        info.addProperty("orgDisplayName", o.get("city").getAsString());
        info.addProperty("more", false);
        info.addProperty("orgCodeType", orgs.size() > 1 || !orgs.get(0).equalsIgnoreCase(org) ? "CITY" : "AIRPORT");
        info.add("dstAndAirlinePriceInfo", dstInfos);
        JsonArray infos = new JsonArray();
        infos.add(info);
        JsonObject r = new JsonObject();
        r.add("info", infos);
        return r;
    }

    /** Recommended flights of the trips tab: each flight of the data file on its first day flying in the coming
     *  week (from tomorrow), with its lowest adult fare, by date and departure time. */
    private JsonElement recommendedFlights(BackendServer.Req req, Ctx ctx) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : store.flights) {
            LocalDate day = LocalDate.now().plusDays(1);
            while (day.isBefore(LocalDate.now().plusDays(8)) && !BackendStore.operatesOn(f, day)) {
                day = day.plusDays(1);
            }
            if (!BackendStore.operatesOn(f, day)) {
                continue;
            }
            int price = Integer.MAX_VALUE;
            for (JsonElement c : f.getAsJsonArray("cabins")) {
                price = Math.min(price, c.getAsJsonObject().get("adult").getAsInt());
            }
            JsonObject r = new JsonObject();
            r.addProperty("depDate", day.toString());
            r.addProperty("flightNo", f.get("flightNo").getAsString());
            r.addProperty("depTime", f.get("departureTime").getAsString());
            r.addProperty("dstTime", f.get("arrivalTime").getAsString());
            r.addProperty("acrossDay", f.get("acrossDay").getAsString());
            r.addProperty("orgCode", f.get("origin").getAsString());
            r.addProperty("orgName", store.airports.get(f.get("origin").getAsString()).get("city").getAsString());
            r.addProperty("orgCodeType", "AIRPORT");
            r.addProperty("dstCode", f.get("destination").getAsString());
            r.addProperty("dstName", store.airports.get(f.get("destination").getAsString()).get("city").getAsString());
            r.addProperty("dstCodeType", "AIRPORT");
            r.addProperty("price", String.valueOf(price));
            list.add(r);
        }
        list.sort(java.util.Comparator.comparing((JsonObject r) -> r.get("depDate").getAsString()).thenComparing(r -> r.get("depTime").getAsString()));
        JsonArray flights = new JsonArray();
        list.forEach(flights::add);
        JsonObject result = new JsonObject();
        result.add("flights", flights);
        return result;
    }

    /**
     * Connecting flights of the first leg: a flight to another airport and one from there to the destination
     * the same day, at least 60 minutes apart. Each itinerary holds both segments; a price joins the two legs'
     * fares of one cabin class. None found: the app's empty-search code 0903.
     */
    private JsonElement searchTransfer(BackendServer.Req req, Ctx ctx) {
        JsonArray ods = req.data().getAsJsonArray("originDestinations");
        if (ods == null || ods.size() == 0) {
            throw new ApiError(PARAM_ERROR, "请选择出发地和目的地", null);
        }
        JsonObject od0 = ods.get(0).getAsJsonObject();
        String org = optString(od0, "origin");
        String dst = optString(od0, "destination");
        LocalDate date = parseDate(optString(od0, "departureDate"));
        Map<String, Integer> pax = paxCounts(req.data());
        JsonArray its = new JsonArray();
        for (JsonObject[] pair : connections(org, dst, date)) {
            JsonObject f1 = pair[0], f2 = pair[1];
            JsonObject firstLeg = itinerary(f1, date, pax, null);
            JsonObject secondLeg = itinerary(f2, date, pax, null);
            if (firstLeg == null || secondLeg == null) {
                continue;
            }
            JsonObject it = firstLeg.deepCopy();
            it.addProperty("id", firstLeg.get("id").getAsString() + "+" + secondLeg.get("id").getAsString());
            it.addProperty("itineraryType", "2");
            // the first leg's segment carries the stay at the transfer airport: its arrival to the next leg's departure
            int stay = minutes(f2.get("departureTime").getAsString()) - minutes(f1.get("arrivalTime").getAsString());
            JsonArray segs = it.getAsJsonArray("flightSegments");
            segs.get(segs.size() - 1).getAsJsonObject().addProperty("ctStayTime", (stay / 60) + "h" + (stay % 60) + "m");
            segs.addAll(secondLeg.getAsJsonArray("flightSegments"));
            int total = minutes(f2.get("arrivalTime").getAsString()) + f2.get("acrossDay").getAsInt() * 24 * 60
                    - minutes(f1.get("departureTime").getAsString());
            it.addProperty("duration", total);
            it.addProperty("acrossDay", f2.get("acrossDay").getAsInt());
            JsonArray prices = new JsonArray();
            List<BackendStore.Leg[]> fares = new ArrayList<>();
            for (JsonElement e1 : firstLeg.getAsJsonArray("airItineraryPrices")) {
                JsonObject firstPrice = e1.getAsJsonObject();
                String cls = firstPrice.getAsJsonArray("flightBookingClasses").get(0).getAsJsonObject().get("cabinClass").getAsString();
                for (JsonElement e2 : secondLeg.getAsJsonArray("airItineraryPrices")) {
                    JsonObject secondPrice = e2.getAsJsonObject();
                    if (!cls.equals(secondPrice.getAsJsonArray("flightBookingClasses").get(0).getAsJsonObject().get("cabinClass").getAsString())) {
                        continue;
                    }
                    JsonObject p = firstPrice.deepCopy();
                    p.addProperty("id", firstPrice.get("id").getAsString() + "+" + secondPrice.get("id").getAsString());
                    p.getAsJsonArray("flightBookingClasses").addAll(secondPrice.getAsJsonArray("flightBookingClasses"));
                    JsonArray tps = p.getAsJsonArray("travelerPrices");
                    JsonArray tps2 = secondPrice.getAsJsonArray("travelerPrices");
                    for (int k = 0; k < tps.size(); k++) {
                        JsonObject tp = tps.get(k).getAsJsonObject();
                        JsonObject tp2 = tps2.get(k).getAsJsonObject();
                        for (String field : new String[] {"baseFare", "totalFare"}) {
                            tp.addProperty(field, String.valueOf(tp.get(field).getAsLong() + tp2.get(field).getAsLong()));
                        }
                        tp.getAsJsonArray("farePrices").addAll(tp2.getAsJsonArray("farePrices"));
                        tp.getAsJsonArray("taxs").addAll(tp2.getAsJsonArray("taxs"));
                    }
                    prices.add(p);
                    fares.add(new BackendStore.Leg[] {store.leg(firstPrice.get("id").getAsString()), store.leg(secondPrice.get("id").getAsString())});
                }
            }
            if (prices.size() > 0) {
                it.add("airItineraryPrices", prices);
                it.keySet().removeIf(k -> k.matches("lowPrice.|minLowPriceWithTax.|inventoryQuantity.|memberPrice"));   // the first leg's
                lowest(it, fares);
                its.add(it);
            }
        }
        if (its.size() == 0) {
            throw new ApiError("0903", "没有符合条件的中转航班", null);
        }
        JsonArray legs = new JsonArray();
        JsonObject leg = new JsonObject();
        leg.addProperty("origin", org);
        leg.addProperty("destination", dst);
        leg.addProperty("date", date.toString());
        legs.add(leg);
        JsonObject od = odHeader(org, dst);
        od.add("airItineraries", its);
        return searchResult(store.newSearch(legs, pax), List.of(od));
    }

    /** Flight pairs of org -> dst on date: to another airport and on from there the same day, at least 60 minutes apart. */
    private List<JsonObject[]> connections(String org, String dst, LocalDate date) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject a : store.airports.values()) {
            String via = a.get("code").getAsString();
            if (store.airportsFor(org).contains(via) || store.airportsFor(dst).contains(via) || date.isBefore(LocalDate.now())) {
                continue;
            }
            for (JsonObject f1 : store.findFlights(org, via, date, null)) {
                for (JsonObject f2 : store.findFlights(via, dst, date, null)) {
                    if (f1.get("acrossDay").getAsInt() == 0 && f1.get("destination").getAsString().equals(f2.get("origin").getAsString())
                            && minutes(f2.get("departureTime").getAsString()) - minutes(f1.get("arrivalTime").getAsString()) >= 60) {
                        out.add(new JsonObject[] {f1, f2});
                    }
                }
            }
        }
        return out;
    }

    /**
     * The older result list's QueryAirItineraryRequest {orgCode, dstCode, depDate, adultCount, childCount,
     * infantCount} -> {airItineraries}: one AirItinerary (flightSegs org/dst, pricePoints) a flight of that
     * route and day, with the cabins that still hold seats for the party.
     */
    private JsonElement legacyFlightList(BackendServer.Req req, Ctx ctx) {
        JsonObject d = req.data();
        String org = optString(d, "orgCode");
        String dst = optString(d, "dstCode");
        if (store.airportsFor(org).isEmpty() || store.airportsFor(dst).isEmpty()) {
            throw new ApiError(PARAM_ERROR, "暂不支持该航线", null);
        }
        LocalDate date = parseDate(optString(d, "depDate"));
        Map<String, Integer> pax = new LinkedHashMap<>();
        pax.put("ADT", Math.max(1, d.has("adultCount") ? d.get("adultCount").getAsInt() : 1));
        if (d.has("childCount") && d.get("childCount").getAsInt() > 0) pax.put("CHD", d.get("childCount").getAsInt());
        if (d.has("infantCount") && d.get("infantCount").getAsInt() > 0) pax.put("INF", d.get("infantCount").getAsInt());
        JsonArray list = new JsonArray();
        List<JsonObject[]> chains = new ArrayList<>();
        store.findFlights(org, dst, date, null).forEach(f -> chains.add(new JsonObject[] {f}));
        chains.addAll(connections(org, dst, date));
        for (JsonObject[] chain : chains) {
            JsonObject f = chain[0], last = chain[chain.length - 1];
            List<String> nos = new ArrayList<>();
            long full = 0;
            for (JsonObject g : chain) {
                nos.add(g.get("flightNo").getAsString());
                full += g.get("fullYFare").getAsLong();
            }
            int across = last.get("acrossDay").getAsInt();
            int duration = minutes(last.get("arrivalTime").getAsString()) + across * 24 * 60 - minutes(f.get("departureTime").getAsString());
            // Y prices in pricePoints, W in pricePointsW, first/business (F, C) in pricePointsF
            Map<String, JsonArray> points = new LinkedHashMap<>();
            Map<String, Integer> remain = new HashMap<>();
            long lowest = Long.MAX_VALUE;
            for (JsonElement c : f.getAsJsonArray("cabins")) {
                // a connection's fare: the legs' fares of this booking class, its seats the fewest of theirs
                List<BackendStore.Leg> legs = new ArrayList<>();
                for (JsonObject g : chain) {
                    for (JsonElement gc : g.getAsJsonArray("cabins")) {
                        if (gc.getAsJsonObject().get("bookingClass").equals(c.getAsJsonObject().get("bookingClass"))) {
                            legs.add(new BackendStore.Leg(g, gc.getAsJsonObject(), date));
                        }
                    }
                }
                BackendStore.Leg leg = legs.get(0);
                int left = legs.size() < chain.length ? 0 : legs.stream().mapToInt(store::seatsLeft).min().getAsInt();
                if (left < seatCount(pax)) {
                    continue;
                }
                long adult = legs.stream().mapToLong(l -> BackendStore.baseFare(l, "ADT")).sum();
                lowest = Math.min(lowest, adult);
                JsonObject pp = new JsonObject();
                pp.addProperty("pricePointKey", legs.stream().map(BackendStore.Leg::priceId).reduce((a, b) -> a + "+" + b).get());
                pp.addProperty("mainCabin", leg.cabin.get("cabinClass").getAsString());
                pp.addProperty("cabins", leg.cabin.get("bookingClass").getAsString());
                pp.addProperty("familyName", leg.cabin.get("fareFamilyName").getAsString());
                pp.addProperty("seatNumber", String.valueOf(left));
                pp.addProperty("adtPrice", String.valueOf(adult));
                pp.addProperty("chdPrice", String.valueOf(legs.stream().mapToLong(l -> BackendStore.baseFare(l, "CHD")).sum()));
                pp.addProperty("infPrice", String.valueOf(legs.stream().mapToLong(l -> BackendStore.baseFare(l, "INF")).sum()));
                pp.addProperty("taxPrice", String.valueOf(store.taxTotal("ADT") * legs.size()));
                pp.addProperty("totalPrice", String.valueOf(adult + store.taxTotal("ADT") * legs.size()));
                pp.addProperty("fullPrice", String.valueOf(full));
                String cls = leg.cabin.get("cabinClass").getAsString();
                String group = "W".equals(cls) ? "W" : ("F".equals(cls) || "C".equals(cls)) ? "F" : "Y";
                points.computeIfAbsent(group, k -> new JsonArray()).add(pp);
                remain.merge(group, left, Integer::sum);
            }
            if (points.isEmpty()) {
                continue;
            }
            JsonArray segs = new JsonArray();
            for (int k = 0; k < chain.length; k++) {
                JsonObject g = chain[k];
                JsonObject plane = new JsonObject();
                plane.addProperty("fltNo", g.get("flightNo").getAsString());
                plane.addProperty("airline", g.get("airline").getAsString());
                plane.addProperty("airlineName", airlineName(g.get("airline").getAsString()));
                plane.addProperty("services", g.get(g.has("mealText") ? "mealText" : "meal").getAsString());
                plane.addProperty("planeStyle", g.get("aircraftName").getAsString());
                plane.addProperty("wideBody", g.get("wideBody").getAsBoolean() ? 1 : 0);
                String[][] ends = {{"org", "origin", "departure", "0"}, {"dst", "destination", "arrival", g.get("acrossDay").getAsString()}};
                for (int i = 0; i < 2; i++) {
                    JsonObject airport = store.airports.get(g.get(ends[i][1]).getAsString());
                    JsonObject place = new JsonObject();
                    place.addProperty("airCode", airport.get("code").getAsString());
                    place.addProperty("name", airport.get("name").getAsString());
                    place.addProperty("cityName", airport.get("city").getAsString());
                    place.addProperty("airportName", airport.get("name").getAsString());
                    place.addProperty("terminal", g.get(ends[i][2] + "Terminal").getAsString());
                    place.addProperty("date", date.plusDays(Integer.parseInt(ends[i][3])).toString());
                    place.addProperty("time", g.get(ends[i][2] + "Time").getAsString());
                    JsonObject seg = new JsonObject();
                    seg.addProperty("id", segs.size() + 1);
                    // a connection's inner ends: "lc" nodes, arriving (lcType dst, its stay) and leaving (lcType org)
                    boolean inner = i == 0 ? k > 0 : k < chain.length - 1;
                    seg.addProperty("type", inner ? "lc" : ends[i][0]);
                    if (inner) {
                        seg.addProperty("lcType", ends[i][0]);
                    }
                    if (inner && i == 1) {
                        int stay = minutes(chain[k + 1].get("departureTime").getAsString()) - minutes(g.get("arrivalTime").getAsString());
                        seg.addProperty("durationText", (stay / 60) + "h" + (stay % 60) + "m");
                    }
                    seg.add("place", place);
                    seg.add("plane", plane);
                    segs.add(seg);
                }
            }
            JsonObject it = new JsonObject();
            it.addProperty("itineraryKey", String.join("+", nos) + "." + date.toString().replace("-", ""));
            it.add("flightSegs", segs);
            it.add("fltNos", GSON.toJsonTree(nos));
            it.addProperty("duration", (duration / 60) + "h" + (duration % 60) + "m");
            it.addProperty("stopType", chain.length > 1 ? "LC" : "0");
            if (chain.length > 1 && store.app.has("throughBaggage")) {
                store.app.getAsJsonObject("throughBaggage").entrySet().forEach(e -> it.add(e.getKey(), e.getValue()));
            }
            it.addProperty("plusDays", across);
            for (String group : new String[] {"Y", "W", "F"}) {
                String suffix = "Y".equals(group) ? "" : group;
                if (points.containsKey(group)) {
                    it.add("pricePoints" + suffix, points.get(group));
                }
                it.addProperty("remain" + group, remain.containsKey(group) ? String.valueOf(remain.get(group)) : "NS");
            }
            it.addProperty("lowestPrice", String.valueOf(lowest));
            it.addProperty("fullPrice", String.valueOf(full));
            list.add(it);
        }
        JsonObject out = new JsonObject();
        out.add("airItineraries", list);
        out.addProperty("isInternal", true);
        return out;
    }

    /**
     * The OJ source's QueryFlightRequest (the fields the older list reads) -> FlightSearchResultApiModel: the older
     * list's itineraries, kept as a search under shoppingKey; a cabin with memberDay fares gives its price the
     * member-day price (isMemberDayPrice, adt/chd/infMemberPrice, totalMemberPrice), named by app.memberDayConfig.
     */
    private JsonElement ojFlightList(BackendServer.Req req, Ctx ctx) {
        JsonObject d = req.data();
        JsonObject out = ojItineraries(req, ctx);
        JsonArray legs = new JsonArray();
        JsonObject leg = new JsonObject();
        leg.addProperty("origin", optString(d, "orgCode"));
        leg.addProperty("destination", optString(d, "dstCode"));
        leg.addProperty("date", parseDate(optString(d, "depDate")).toString());
        legs.add(leg);
        Map<String, Integer> pax = new LinkedHashMap<>();
        pax.put("ADT", Math.max(1, d.has("adultCount") ? d.get("adultCount").getAsInt() : 1));
        pax.put("CHD", d.has("childCount") ? d.get("childCount").getAsInt() : 0);
        pax.put("INF", d.has("infantCount") ? d.get("infantCount").getAsInt() : 0);
        out.addProperty("shoppingKey", store.newSearch(legs, pax).id);
        out.addProperty("isInternal", false);
        out.add("memberDayConfig", store.app.get("memberDayConfig"));
        return out;
    }

    /** The older list's answer to req, its prices given the member-day prices of their cabins' memberDay fares. */
    private JsonObject ojItineraries(BackendServer.Req req, Ctx ctx) {
        JsonObject out = legacyFlightList(req, ctx).getAsJsonObject();
        for (JsonElement e : out.getAsJsonArray("airItineraries")) {
            JsonObject it = e.getAsJsonObject();
            if (it.getAsJsonArray("fltNos").size() > 1) {
                continue;   // member-day fares are a flight's, not a connection's
            }
            JsonObject flight = store.flights.stream()
                    .filter(f -> f.get("flightNo").getAsString().equals(it.getAsJsonArray("fltNos").get(0).getAsString())).findFirst().get();
            for (String group : new String[] {"pricePoints", "pricePointsW", "pricePointsF"}) {
                for (JsonElement p : it.has(group) ? it.getAsJsonArray(group) : new JsonArray()) {
                    JsonObject pp = p.getAsJsonObject();
                    for (JsonElement c : flight.getAsJsonArray("cabins")) {
                        JsonObject day = c.getAsJsonObject().getAsJsonObject("memberDay");
                        if (day != null && c.getAsJsonObject().get("bookingClass").getAsString().equals(pp.get("cabins").getAsString())) {
                            pp.addProperty("isMemberDayPrice", true);
                            pp.addProperty("memberPricePointKey", pp.get("pricePointKey").getAsString());
                            pp.addProperty("adtMemberPrice", day.get("adult").getAsString());
                            pp.addProperty("chdMemberPrice", day.get("child").getAsString());
                            pp.addProperty("infMemberPrice", day.get("infant").getAsString());
                            pp.addProperty("totalMemberPrice", String.valueOf(day.get("adult").getAsLong() + store.taxTotal("ADT")));
                            it.addProperty("isHasMemberDayPrice", true);
                            it.addProperty("lowestMemberPrice", day.get("adult").getAsString());
                        }
                    }
                }
            }
        }
        return out;
    }

    /** The OJ source's FlightPricePointRequest {shoppingKey, itineraryKey} -> that itinerary of the search, as fastList gives it. */
    private JsonElement ojFlightDetail(BackendServer.Req req, Ctx ctx) {
        BackendStore.Search search = store.search(optString(req.data(), "shoppingKey"));
        if (search == null) {
            throw new ApiError(PARAM_ERROR, "查询已过期，请重新查询", null);
        }
        JsonObject leg = search.legs.get(0).getAsJsonObject();
        JsonObject d = new JsonObject();
        d.addProperty("orgCode", leg.get("origin").getAsString());
        d.addProperty("dstCode", leg.get("destination").getAsString());
        d.addProperty("depDate", leg.get("date").getAsString());
        d.addProperty("adultCount", search.pax.getOrDefault("ADT", 1));
        d.addProperty("childCount", search.pax.getOrDefault("CHD", 0));
        d.addProperty("infantCount", search.pax.getOrDefault("INF", 0));
        JsonObject body = new JsonObject();
        body.add("data", d);
        JsonObject out = ojItineraries(new BackendServer.Req("POST", req.path, List.of(), Map.of(), body), ctx);
        for (JsonElement e : out.getAsJsonArray("airItineraries")) {
            if (e.getAsJsonObject().get("itineraryKey").getAsString().equals(optString(req.data(), "itineraryKey"))) {
                e.getAsJsonObject().addProperty("shoppingKey", search.id);
                return e;
            }
        }
        throw new ApiError(PARAM_ERROR, "航班已售完", null);
    }

    /** The result list's search of a route with an international end (QueryFlightRequest, as the older list's) ->
     *  FlightSearchResultApiModel: the older list's itineraries, a shoppingKey of the request, isInternal from the airports. */
    private JsonElement interFlightList(BackendServer.Req req, Ctx ctx) {
        JsonObject out = legacyFlightList(req, ctx).getAsJsonObject();
        boolean inter = false;
        for (String code : new String[] {optString(req.data(), "orgCode"), optString(req.data(), "dstCode")}) {
            for (String a : store.airportsFor(code)) {
                inter |= store.airports.get(a).get("inter").getAsBoolean();
            }
        }
        out.addProperty("shoppingKey", "OJ" + BackendStore.sha256(req.data().toString()).substring(0, 12));
        out.addProperty("isInternal", inter);
        return out;
    }

    /**
     * The multi-city search MultiTripRequest {cabins, segs: [{orgCode, dstCode, depDate}], adultCount, childCount,
     * infantCount} -> FlightSearchResultApiModel of its first leg: the older list's itineraries of that leg, and the
     * search of all legs kept under shoppingKey for the next legs (multiSegsNext).
     */
    private JsonElement multiSegs(BackendServer.Req req, Ctx ctx) {
        JsonObject d = req.data();
        JsonElement segs = d.get("segs");
        if (segs == null || !segs.isJsonArray() || segs.getAsJsonArray().size() < 2) {
            throw new ApiError(PARAM_ERROR, "请选择每一程的出发地和目的地", null);
        }
        JsonArray legs = new JsonArray();
        for (JsonElement e : segs.getAsJsonArray()) {
            JsonObject leg = new JsonObject();
            leg.addProperty("origin", optString(e.getAsJsonObject(), "orgCode"));
            leg.addProperty("destination", optString(e.getAsJsonObject(), "dstCode"));
            leg.addProperty("date", parseDate(optString(e.getAsJsonObject(), "depDate")).toString());
            legs.add(leg);
        }
        Map<String, Integer> pax = new LinkedHashMap<>();
        pax.put("ADT", Math.max(1, d.has("adultCount") ? d.get("adultCount").getAsInt() : 1));
        pax.put("CHD", d.has("childCount") ? d.get("childCount").getAsInt() : 0);
        pax.put("INF", d.has("infantCount") ? d.get("infantCount").getAsInt() : 0);
        return multiLeg(req, ctx, store.newSearch(legs, pax), 0);
    }

    /** MultiTripNextRequest {shoppingKey, pricePointKeys: the legs chosen so far} -> the next leg of that search, as
     *  multiSegs gives the first; a key that is not a flight of its leg's route and date: a booking error. */
    private JsonElement multiSegsNext(BackendServer.Req req, Ctx ctx) {
        BackendStore.Search search = store.search(optString(req.data(), "shoppingKey"));
        JsonElement keys = req.data().get("pricePointKeys");
        int next = keys != null && keys.isJsonArray() ? keys.getAsJsonArray().size() : 0;
        if (search == null || next == 0 || next >= search.legs.size()) {
            throw new ApiError(PARAM_ERROR, "查询已过期，请重新查询", null);
        }
        for (int i = 0; i < next; i++) {
            BackendStore.Leg leg = store.leg(keys.getAsJsonArray().get(i).getAsString());
            if (leg == null || !matchesLeg(leg, search.legs.get(i).getAsJsonObject())) {
                throw new ApiError(BOOK_FAILED, "第" + (i + 1) + "程航班无效，请重新选择", null);
            }
        }
        return multiLeg(req, ctx, search, next);
    }

    /** Leg [index] of the multi-city [search]: the older list's itineraries of its route and date, under the search's id. */
    private JsonElement multiLeg(BackendServer.Req req, Ctx ctx, BackendStore.Search search, int index) {
        JsonObject leg = search.legs.get(index).getAsJsonObject();
        JsonObject d = new JsonObject();
        d.addProperty("orgCode", leg.get("origin").getAsString());
        d.addProperty("dstCode", leg.get("destination").getAsString());
        d.addProperty("depDate", leg.get("date").getAsString());
        d.addProperty("adultCount", search.pax.getOrDefault("ADT", 1));
        d.addProperty("childCount", search.pax.getOrDefault("CHD", 0));
        d.addProperty("infantCount", search.pax.getOrDefault("INF", 0));
        JsonObject body = new JsonObject();
        body.add("data", d);
        JsonObject out = legacyFlightList(new BackendServer.Req("POST", req.path, List.of(), Map.of(), body), ctx).getAsJsonObject();
        out.addProperty("shoppingKey", search.id);
        out.addProperty("isInternal", false);
        return out;
    }

    /** Points for one passenger of [type] on [leg]: its cash fare times app.milesPerYuan. */
    private long milePoints(BackendStore.Leg leg, String type) {
        return BackendStore.baseFare(leg, type) * store.app.get("milesPerYuan").getAsLong();
    }

    /**
     * The points search FlightExchangeRequest {tripType, cabins, orgCode, dstCode, depDate, adultCount,
     * childCount} -> FlightResultApiModel: one AirItinerary a flight of that route and day (flightSegs with
     * org/dst nodes) with a pricePointGroup per cabin class asked for ("Y" economy, "F" first and business),
     * each cabin that still seats the party priced in points (milePoints).
     */
    /** JifenVerifyPriceRequest {goPPKey, rtPPKey} -> no data when each given price-point key is still a flight of the
     *  store on its date; else LYPE0007 (the app shows its text in a dialog). */
    private JsonElement mileCheckRestricted(BackendServer.Req req, Ctx ctx) {
        ctx.user();
        JsonObject d = req.data();
        String go = optString(d, "goPPKey");
        String back = optString(d, "rtPPKey");
        if (store.leg(go) == null || (back != null && store.leg(back) == null)) {
            throw new ApiError("LYPE0007", "所选航班价格已失效，请重新查询", null);
        }
        return null;
    }

    /** Older BookCheckRequest {fltInfo: orgCode, fltNo, depDate} -> BookCheckResult with no messages when that flight
     *  leaves that airport on that day; else a booking error. */
    private JsonElement shoppingBookCheck(BackendServer.Req req, Ctx ctx) {
        ctx.user();
        JsonElement e = req.data().get("fltInfo");
        JsonObject flt = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        JsonObject f = store.flight(optString(flt, "fltNo"));
        String day = optString(flt, "depDate");
        if (f == null || day == null || !f.get("origin").getAsString().equals(optString(flt, "orgCode"))
                || !BackendStore.operatesOn(f, parseDate(day.substring(0, Math.min(10, day.length()))))) {
            throw new ApiError(BOOK_FAILED, "航班信息有误，请重新查询", null);
        }
        JsonObject r = new JsonObject();
        r.add("checkMessage", new JsonArray());
        return r;
    }

    /**
     * The older points search of the credits result screen, JifenSearchRequest {orgCode, dstCode, depDate,
     * adultCount, childCount, cabins, orderType, desc} -> JifenQueryAirItineraryInfo {isInternal, isAmerica,
     * shoppingKey, airItineraries}: one AirItineraryInfo a flight of that route and day, its fixedSpace one price
     * point a cabin of the cabin classes asked for ("Y" economy, "F" first and business) that still seats the party,
     * priced in points (milePoints, originalPoint). orderType "1" sorts by departure, "2" by fewest points, "3" by
     * flight time; desc turns the order round.
     */
    private JsonElement jifenShopping(BackendServer.Req req, Ctx ctx) {
        ctx.user();
        JsonObject d = req.data();
        String org = optString(d, "orgCode");
        String dst = optString(d, "dstCode");
        if (store.airportsFor(org).isEmpty() || store.airportsFor(dst).isEmpty()) {
            throw new ApiError(PARAM_ERROR, "暂不支持该航线", null);
        }
        LocalDate date = parseDate(optString(d, "depDate"));
        int adults = Math.max(1, d.has("adultCount") ? d.get("adultCount").getAsInt() : 1);
        int children = d.has("childCount") && !d.get("childCount").isJsonNull() ? d.get("childCount").getAsInt() : 0;
        List<String> asked = new ArrayList<>();
        if (d.has("cabins") && d.get("cabins").isJsonArray()) {
            for (JsonElement c : d.getAsJsonArray("cabins")) {
                asked.add(c.getAsString());
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        Map<JsonObject, long[]> keys = new HashMap<>();
        boolean international = false;
        for (JsonObject f : store.findFlights(org, dst, date, null)) {
            int across = f.get("acrossDay").getAsInt();
            JsonObject from = store.airports.get(f.get("origin").getAsString());
            JsonObject to = store.airports.get(f.get("destination").getAsString());
            international |= from.has("inter") && from.get("inter").getAsBoolean()
                    || to.has("inter") && to.get("inter").getAsBoolean();
            JsonArray fixed = new JsonArray();
            long lowest = Long.MAX_VALUE;
            for (JsonElement c : f.getAsJsonArray("cabins")) {
                BackendStore.Leg leg = new BackendStore.Leg(f, c.getAsJsonObject(), date);
                String cls = leg.cabin.get("cabinClass").getAsString();
                String group = ("F".equals(cls) || "C".equals(cls)) ? "F" : "Y";
                int left = store.seatsLeft(leg);
                if ((!asked.isEmpty() && !asked.contains("*") && !asked.contains(group)) || left < adults + children) {
                    continue;
                }
                long points = milePoints(leg, "ADT");
                lowest = Math.min(lowest, points);
                JsonObject pp = new JsonObject();
                pp.addProperty("pricePointKey", leg.priceId());
                pp.addProperty("originalPoint", String.valueOf(points));
                pp.addProperty("consumPoint", String.valueOf(points * adults + milePoints(leg, "CHD") * children));
                pp.addProperty("fareBasis", leg.cabin.get("fareFamilyCode").getAsString());
                JsonObject family = new JsonObject();
                family.addProperty("name", leg.cabin.get("fareFamilyName").getAsString());
                JsonObject cabinInfo = new JsonObject();
                cabinInfo.addProperty("rph", "1");
                cabinInfo.addProperty("cabinCode", leg.cabin.get("bookingClass").getAsString());
                cabinInfo.addProperty("seatNumber", String.valueOf(left));
                cabinInfo.add("farefamily", family);
                JsonArray cabinInfos = new JsonArray();
                cabinInfos.add(cabinInfo);
                pp.add("cabinInfos", cabinInfos);
                fixed.add(pp);
            }
            if (fixed.size() == 0) {
                continue;
            }
            String depTime = f.get("departureTime").getAsString();
            String arrTime = f.get("arrivalTime").getAsString();
            LocalDate arrDate = date.plusDays(across);
            int duration = minutes(arrTime) + across * 24 * 60 - minutes(depTime);
            JsonObject it = new JsonObject();
            it.addProperty("fltNo", f.get("flightNo").getAsString());
            it.addProperty("airline", f.get("airline").getAsString());
            it.addProperty("majorityCarrier", f.get("airline").getAsString());
            it.addProperty("planeStyle", f.get("aircraftName").getAsString());
            it.addProperty("wideBody", f.get("wideBody").getAsBoolean() ? "1" : "0");
            it.addProperty("tripType", "1");
            it.addProperty("depDate", date.toString());
            it.addProperty("arrDate", arrDate.toString());
            it.addProperty("depTime", depTime);
            it.addProperty("arrTime", arrTime);
            it.addProperty("depDateTime", date + " " + depTime);
            it.addProperty("arrDateTime", arrDate + " " + arrTime);
            it.addProperty("orgCode", from.get("code").getAsString());
            it.addProperty("orgName", from.get("name").getAsString());
            it.addProperty("departTerm", f.get("departureTerminal").getAsString());
            it.addProperty("dstCode", to.get("code").getAsString());
            it.addProperty("dstName", to.get("name").getAsString());
            it.addProperty("arrivalTerm", f.get("arrivalTerminal").getAsString());
            it.addProperty("durationTime", (duration / 60) + "小时" + (duration % 60) + "分");
            it.addProperty("stop", "0");
            it.addProperty("meal", f.has("meal") && !f.get("meal").getAsString().isEmpty());
            it.add("fixedSpace", fixed);
            it.add("multiClass", new JsonArray());
            rows.add(it);
            keys.put(it, new long[] {minutes(depTime), lowest, duration});
        }
        String orderType = optString(d, "orderType");
        int index = "1".equals(orderType) ? 0 : "3".equals(orderType) ? 2 : "2".equals(orderType) ? 1 : -1;
        if (index >= 0) {
            java.util.Comparator<JsonObject> byKey = java.util.Comparator.comparingLong(o -> keys.get(o)[index]);
            rows.sort(d.has("desc") && d.get("desc").getAsBoolean() ? byKey.reversed() : byKey);
        }
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject r = new JsonObject();
        r.addProperty("isInternal", international);
        r.addProperty("isAmerica", false);
        r.addProperty("shoppingKey", "JF-" + org + "-" + dst + "-" + date + "-" + adults + "-" + children);
        pointsParties.put(r.get("shoppingKey").getAsString(), new int[] {adults, children});
        r.add("airItineraries", list);
        return r;
    }

    /** Older member points query (QM0001, FortuneRequest {cid}) -> QueryFortuneInfo of the signed-in member: cid,
     *  accountBalance (and as accountBalanceDouble) and, when the user has one, the overdraft left (surplusLoan). */
    private JsonElement fortuneInfo(BackendServer.Req req, Ctx ctx) {
        JsonObject user = store.users.get(ctx.user());
        JsonObject o = new JsonObject();
        copy(user, "cid", o, "cid");
        copy(user, "accountBalance", o, "accountBalance");
        o.addProperty("accountBalanceDouble", Double.parseDouble(user.get("accountBalance").getAsString()));
        copy(user, "surplusLoan", o, "surplusLoan");
        // the older fortune page: card, tier code, points expiry and the points loan's state
        copy(user, "cid", o, "cidText");
        JsonObject tier = new JsonObject();
        tier.addProperty("tierName", tierCode(user));
        tier.addProperty("tierStartDate", LocalDate.now().withDayOfYear(1).toString());
        tier.addProperty("tierEndDate", LocalDate.now().withDayOfYear(1).plusYears(1).minusDays(1).toString());
        o.add("memberRealTimeTier", tier);
        LocalDate expire = LocalDate.now().withDayOfYear(1).plusYears(3).minusDays(1);
        o.addProperty("accountExpireDate", expire.toString());
        o.addProperty("accountExpireDateText", expire.format(java.time.format.DateTimeFormatter.ofPattern("yy-MM")));
        o.addProperty("loanYN", user.has("loanYN") && user.get("loanYN").getAsBoolean());
        o.addProperty("sumCurrentLoan", user.has("sumCurrentLoan") ? user.get("sumCurrentLoan").getAsString() : "0");
        return o;
    }

    /** Tier codes from lowest to highest; a user's "tier" in the data file is its display name (TIER_NAMES). */
    private static final String[] TIERS = {"STANDARD", "SELECT", "SILVER", "GOLDEN", "PLATINUM"};
    private static final String[] TIER_NAMES = {"普通卡", "精英卡", "银卡", "金卡", "白金卡"};
    /** Qualifying points and flown segments of the last 365 days a tier asks for (to reach it, and to keep it). */
    private static final int[] TIER_QP = {0, 5000, 20000, 40000, 80000};
    private static final int[] TIER_SEG = {0, 5, 20, 40, 80};
    /** Points loan (overdraft) limit of the tiers that may open one (GOLDEN, PLATINUM). */
    private static final int[] TIER_LOAN = {0, 0, 0, 10000, 20000};

    private static int tierIndex(JsonObject user) {
        String t = user.has("tier") ? user.get("tier").getAsString() : "";
        for (int i = 0; i < TIERS.length; i++) {
            if (TIERS[i].equals(t) || TIER_NAMES[i].equals(t)) {
                return i;
            }
        }
        return 0;
    }

    private static String tierCode(JsonObject user) {
        return TIERS[tierIndex(user)];
    }

    /** Older points-loan switch (CP0001, OpenLoanRequest {loanYN}) -> OpenLoanInfo: only a GOLDEN or PLATINUM member may
     *  open one (its limit becomes the surplus); it can't be closed while points are owed (sumCurrentLoan). */
    private JsonElement pointsLoan(BackendServer.Req req, Ctx ctx) {
        JsonObject user = store.users.get(ctx.user());
        boolean open = req.data() != null && req.data().has("loanYN") && req.data().get("loanYN").getAsBoolean();
        synchronized (user) {
            long owed = user.has("sumCurrentLoan") ? Long.parseLong(user.get("sumCurrentLoan").getAsString()) : 0;
            int limit = TIER_LOAN[tierIndex(user)];
            if (open && limit == 0) {
                throw new ApiError(PARAM_ERROR, "您的会员等级暂不支持积分透支", null);
            }
            if (!open && owed > 0) {
                throw new ApiError(PARAM_ERROR, "您尚有未归还的透支积分，暂不能关闭", null);
            }
            user.addProperty("loanYN", open);
            if (open) {
                user.addProperty("surplusLoan", String.valueOf(limit - owed));
            } else {
                user.remove("surplusLoan");
            }
            JsonObject o = new JsonObject();
            o.addProperty("loanYN", open);
            copy(user, "surplusLoan", o, "surplusLoan");
            o.addProperty("sumCurrentLoan", String.valueOf(owed));
            return o;
        }
    }

    /** Member tier and points account (MemberPointResponse / the older QueryPointSegInfo) of the signed-in member: the
     *  qualifying points (1500 a flown leg in C/F/J, 500 in other cabins) and segments of the user's flownTrips in the
     *  last 365 days, against what the next tier asks (upgrade) and what the user's own tier asks (requalify). */
    private JsonElement memberTierAndAccount(BackendServer.Req req, Ctx ctx) {
        String userCode = ctx.user();
        JsonObject user = store.users.get(userCode);
        int tier = tierIndex(user);
        long qp = 0;
        long seg = 0;
        for (JsonElement e : store.flownTrips) {
            JsonObject t = e.getAsJsonObject();
            if (userCode.equals(optString(t, "owner")) && t.get("daysAgo").getAsInt() <= 365) {
                seg++;
                qp += qualifyingPoints(optString(t, "cabin"));
            }
        }
        JsonObject o = new JsonObject();
        copy(user, "cid", o, "cid");
        o.addProperty("name", user.get("lastNameZh").getAsString() + user.get("firstNameZh").getAsString());
        o.addProperty("accountBalance", Double.parseDouble(user.get("accountBalance").getAsString()));
        o.addProperty("qpCurrent", qp);
        o.addProperty("segCurrent", seg);
        o.addProperty("rollingQp", String.valueOf(qp));
        o.addProperty("rollingSeg", String.valueOf(seg));
        o.addProperty("tierName", TIERS[tier]);
        LocalDate start = LocalDate.now().withDayOfYear(1);
        o.addProperty("tierStartDate", start.toString());
        o.addProperty("tierEndDate", start.plusYears(1).minusDays(1).toString());
        o.addProperty("tierEndDateText", String.valueOf(start.getYear()));
        o.addProperty("lastTierName", TIERS[Math.max(0, tier - 1)]);
        o.addProperty("nextTierName", TIERS[Math.min(TIERS.length - 1, tier + 1)]);
        o.addProperty("accountExpireDate", start.plusYears(3).minusDays(1).toString());
        o.addProperty("upgradeEvalStartDate", LocalDate.now().minusDays(365).toString());
        o.addProperty("upgradeEvalEndDate", LocalDate.now().toString());
        o.addProperty("requalifyGradeEvalStartDate", LocalDate.now().minusDays(365).toString());
        o.addProperty("requalifyGradeEvalEndDate", start.plusYears(1).minusDays(1).toString());
        o.addProperty("upgradeQpCurrent", String.valueOf(qp));
        o.addProperty("upgradeSegCurrent", String.valueOf(seg));
        o.addProperty("requalifyGradeQpCurrent", String.valueOf(qp));
        o.addProperty("requalifyGradeSegCurrent", String.valueOf(seg));
        if (tier + 1 < TIERS.length) {
            tierProgress(o, "upgradeQp", "upgradeSeg", "upgradePointGap", "upgradeSegGap", qp, seg, TIER_QP[tier + 1],
                    TIER_SEG[tier + 1]);
        } else {
            noTierProgress(o, "upgradeQp", "upgradeSeg", "upgradePointGap", "upgradeSegGap", "No Tier");
        }
        if (tier > 0) {
            tierProgress(o, "requalifyGradeQp", "requalifyGradeSeg", "requalifyPointGap", "requalifySegGap", qp,
                    seg, TIER_QP[tier], TIER_SEG[tier]);
        } else {
            noTierProgress(o, "requalifyGradeQp", "requalifyGradeSeg", "requalifyPointGap", "requalifySegGap",
                    "Not applicable");
        }
        return o;
    }

    /** Qualifying points a leg earns: 1500 in booking class C, F or J, else 500. */
    private static int qualifyingPoints(String cabin) {
        return java.util.Set.of("C", "F", "J").contains(nz(cabin)) ? 1500 : 500;
    }

    /** Base points a yuan of fare earns by tier, in hundredths (STANDARD 1, ..., PLATINUM 2). */
    private static final int[] TIER_BASE_RATE = {100, 110, 125, 150, 200};

    /**
     * Points estimate, FlightListGuessPointRequest {fareFamily[{fareFamilyId, revenue, fltSeg[{subCabin}]}]} ->
     * FlightListGuessPointInfo: per fare family the base points (revenue, else the adult fare and taxes of the price id
     * fareFamilyId, in yuan at the signed-in member's tier rate, STANDARD when none), the grade points its segments earn as the tier account counts a flown leg
     * (qualifyingPoints) and its segment count, each as a value and a text; tip names the tier's rate.
     */
    private JsonElement pointsSimulate(BackendServer.Req req, Ctx ctx) {
        int tier = ctx.session == null ? 0 : tierIndex(store.users.get(ctx.session.userCode));
        String tip = TIER_NAMES[tier] + "会员每消费1元累积" + TIER_BASE_RATE[tier] / 100.0 + "消费积分";
        JsonArray out = new JsonArray();
        JsonElement ffs = req.data().get("fareFamily");
        for (JsonElement e : ffs == null || !ffs.isJsonArray() ? new JsonArray() : ffs.getAsJsonArray()) {
            JsonObject ff = e.getAsJsonObject();
            String revenue = optString(ff, "revenue");
            BackendStore.Leg fare = store.leg(optString(ff, "fareFamilyId"));   // a detail's price id, sent without revenue
            double paid = revenue != null ? Double.parseDouble(revenue)
                    : fare == null ? 0 : BackendStore.baseFare(fare, "ADT") + store.taxTotal("ADT");
            long base = Math.round(paid * TIER_BASE_RATE[tier] / 100);
            long grade = 0;
            int segs = 0;
            for (JsonElement seg : ff.has("fltSeg") ? ff.getAsJsonArray("fltSeg") : new JsonArray()) {
                grade += qualifyingPoints(optString(seg.getAsJsonObject(), "subCabin"));
                segs++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("fareFamilyId", optString(ff, "fareFamilyId"));
            String[][] lines = {{"baseIntegral", "消费积分", String.valueOf(base)},
                    {"gradeIntegral", "定级积分", String.valueOf(grade)}, {"gradeSeg", "定级航段", String.valueOf(segs)}};
            for (String[] l : lines) {
                o.addProperty(l[0], l[2]);
                o.addProperty(l[0] + "Value", l[2]);
                o.addProperty(l[0] + "Text", l[1] + l[2]);
            }
            o.addProperty("innerTip", tip);
            out.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("fareFamily", out);
        r.addProperty("tip", tip);
        return r;
    }

    /** xxxQpTotal/SegTotal, xxxQpPct/SegPct ("36.95%"), xxxQpProgress/SegProgress (0-100) and the gaps ("No Gap" once met). */
    private static void tierProgress(JsonObject o, String qpKey, String segKey, String qpGapKey, String segGapKey,
            long qp, long seg, int qpTotal, int segTotal) {
        o.addProperty(qpKey + "Total", String.valueOf(qpTotal));
        o.addProperty(segKey + "Total", String.valueOf(segTotal));
        double qpPct = Math.min(100.0, qp * 100.0 / qpTotal);
        double segPct = Math.min(100.0, seg * 100.0 / segTotal);
        o.addProperty(qpKey + "Pct", String.format(java.util.Locale.ROOT, "%.2f%%", qpPct));
        o.addProperty(segKey + "Pct", String.format(java.util.Locale.ROOT, "%.2f%%", segPct));
        o.addProperty(qpKey + "Progress", (int) qpPct);
        o.addProperty(segKey + "Progress", (int) segPct);
        o.addProperty(qpGapKey, qp >= qpTotal ? "No Gap" : String.valueOf(qpTotal - qp));
        o.addProperty(segGapKey, seg >= segTotal ? "No Gap" : String.valueOf(segTotal - seg));
    }

    private static void noTierProgress(JsonObject o, String qpKey, String segKey, String qpGapKey, String segGapKey,
            String text) {
        o.addProperty(qpKey + "Total", "0");
        o.addProperty(segKey + "Total", "0");
        o.addProperty(qpKey + "Pct", text);
        o.addProperty(segKey + "Pct", text);
        o.addProperty(qpKey + "Progress", 0);
        o.addProperty(segKey + "Progress", 0);
        o.addProperty(qpGapKey, "No Gap");
        o.addProperty(segGapKey, "No Gap");
    }

    /** The adult taxes of a points fare's leg (price point key): {airportTax CN, fuelTax YQ, otherTax the rest}. */
    private long[] jifenLegTaxes(String priceKey) {
        if (store.leg(priceKey) == null) {
            throw new ApiError("LYPE0007", "所选航班价格已失效，请重新查询", null);
        }
        long[] t = new long[3];
        for (JsonElement e : store.taxes("ADT")) {
            JsonObject tax = e.getAsJsonObject();
            String code = optString(tax, "code");
            t["CN".equals(code) ? 0 : "YQ".equals(code) ? 1 : 2] += tax.get("amount").getAsLong();
        }
        return t;
    }

    /** Older domestic points tax query JifenTaxRequest {goPPKey} -> QueryTaxInfo of that leg: its route and airline,
     *  airportTax and fuelTax (an adult's, yuan, as strings). */
    private JsonElement jifenTax(BackendServer.Req req, Ctx ctx) {
        ctx.user();
        String key = optString(req.data(), "goPPKey");
        long[] t = jifenLegTaxes(key);
        JsonObject f = store.leg(key).flight;
        JsonObject r = new JsonObject();
        r.addProperty("orgCode", f.get("origin").getAsString());
        r.addProperty("dstCode", f.get("destination").getAsString());
        r.addProperty("airLine", f.get("airline").getAsString());
        r.addProperty("moneryType", "CNY");
        r.addProperty("airportTax", String.valueOf(t[0]));
        r.addProperty("fuelTax", String.valueOf(t[1]));
        return r;
    }

    /** Older international points tax query JifenTaxRequest {goPPKey, rtPPKey} -> QueryInterTaxInfo of the legs given:
     *  airportTax, fuelTax, otherTax and totalTax summed over them, and one baggages entry a leg (free pieces: 2 in
     *  business or first, else 1). */
    private JsonElement jifenInterTax(BackendServer.Req req, Ctx ctx) {
        ctx.user();
        JsonObject d = req.data();
        long[] sum = new long[3];
        JsonArray baggages = new JsonArray();
        for (String key : new String[] {optString(d, "goPPKey"), optString(d, "rtPPKey")}) {
            if (key == null) {
                continue;
            }
            long[] t = jifenLegTaxes(key);
            for (int i = 0; i < 3; i++) {
                sum[i] += t[i];
            }
            String cls = store.leg(key).cabin.get("cabinClass").getAsString();
            JsonObject bag = new JsonObject();
            bag.addProperty("freeBaggageUOM", "PC");
            bag.addProperty("freeBaggageAllowance", "F".equals(cls) || "C".equals(cls) ? 2 : 1);
            baggages.add(bag);
        }
        JsonObject r = new JsonObject();
        r.addProperty("currencyCode", "CNY");
        r.addProperty("airportTax", sum[0]);
        r.addProperty("fuelTax", sum[1]);
        r.addProperty("otherTax", sum[2]);
        r.addProperty("totalTax", sum[0] + sum[1] + sum[2]);
        r.add("baggages", baggages);
        return r;
    }

    /** The party (adults, children) each points search answered, by the shoppingKey it gave, for the price check
     *  and the order of that search. */
    private final Map<String, int[]> pointsParties = new HashMap<>();

    /** The party of a points search by its shoppingKey; else the search has lapsed (the stand-in restarted). */
    private int[] pointsParty(String shoppingKey) {
        int[] party = shoppingKey == null ? null : pointsParties.get(shoppingKey);
        if (party == null) {
            throw new ApiError(PARAM_ERROR, "查询已失效，请重新查询", null);
        }
        return party;
    }

    /** The legs of a points choice: goPPKey, and rtPPKey when given, each a flight price id of the store on its day
     *  that still seats the party; else LYPE0007 (the fare has gone) or a booking error (sold out). */
    private List<BackendStore.Leg> pointsLegs(JsonObject d, int seats) {
        List<BackendStore.Leg> legs = new ArrayList<>();
        for (String key : new String[] {optString(d, "goPPKey"), optString(d, "rtPPKey")}) {
            if (key == null || key.isEmpty()) {
                continue;
            }
            BackendStore.Leg leg = store.leg(key);
            if (leg == null || leg.date.isBefore(LocalDate.now())) {
                throw new ApiError("LYPE0007", "所选航班价格已失效，请重新查询", null);
            }
            if (store.seatsLeft(leg) < seats) {
                throw new ApiError(BOOK_FAILED, leg.flight.get("flightNo").getAsString() + " 余座不足，请重新选择", null);
            }
            legs.add(leg);
        }
        if (legs.isEmpty()) {
            throw new ApiError(PARAM_ERROR, "请选择航班", null);
        }
        return legs;
    }

    /** One passenger type's price over the legs (MileVerifyPriceDTO): points (milePoints) and taxes of that type
     *  (CN airport, YQ fuel, the rest other) times count passengers; taxs lists the taxes a leg. */
    private JsonObject pointsPrice(List<BackendStore.Leg> legs, String type, int count) {
        long points = 0;
        long[] t = new long[3];
        JsonArray taxs = new JsonArray();
        for (BackendStore.Leg leg : legs) {
            points += milePoints(leg, type) * count;
            for (JsonElement e : store.taxes(type)) {
                JsonObject tax = e.getAsJsonObject();
                String code = optString(tax, "code");
                long amount = tax.get("amount").getAsLong() * count;
                t["CN".equals(code) ? 0 : "YQ".equals(code) ? 1 : 2] += amount;
                JsonObject item = new JsonObject();
                item.addProperty("taxCode", code);
                item.addProperty("taxName", optString(tax, "name"));
                item.addProperty("amount", amount);
                item.addProperty("currencyCode", "CNY");
                item.addProperty("travelerType", type);
                item.addProperty("quantity", count);
                taxs.add(item);
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("currencyCode", "CNY");
        p.addProperty("consumPoint", points);
        p.addProperty("cnTax", t[0]);
        p.addProperty("yqTax", t[1]);
        p.addProperty("otherTax", t[2]);
        p.addProperty("totalTax", t[0] + t[1] + t[2]);
        p.add("taxs", taxs);
        return p;
    }

    /**
     * Points price check, JifenVerifyPriceRequest {shoppingKey, goPPKey, rtPPKey} -> JifenVerifyPriceInfo of the
     * search's party: adtPrice/chdPrice a passenger's points and taxes over the legs, totalPrice the party's, and a
     * segs entry a leg (segType "G" out, "R" back; booking class as cabin, free bags: 2 pieces in business/first,
     * else 1). No change to show: the fare is the one offered.
     */
    private JsonElement pointsVerify(BackendServer.Req req, Ctx ctx) {
        ctx.user();
        JsonObject d = req.data();
        int[] party = pointsParty(optString(d, "shoppingKey"));
        List<BackendStore.Leg> legs = pointsLegs(d, party[0] + party[1]);
        JsonObject adt = pointsPrice(legs, "ADT", 1);
        JsonObject chd = pointsPrice(legs, "CHD", 1);
        JsonObject adts = pointsPrice(legs, "ADT", party[0]);
        JsonObject chds = pointsPrice(legs, "CHD", party[1]);
        JsonObject total = new JsonObject();
        total.addProperty("currencyCode", "CNY");
        for (String k : new String[] {"consumPoint", "cnTax", "yqTax", "otherTax", "totalTax"}) {
            total.addProperty(k, adts.get(k).getAsLong() + chds.get(k).getAsLong());
        }
        JsonArray taxs = adts.getAsJsonArray("taxs").deepCopy();
        taxs.addAll(chds.getAsJsonArray("taxs"));
        total.add("taxs", taxs);
        JsonArray segs = new JsonArray();
        for (int i = 0; i < legs.size(); i++) {
            BackendStore.Leg leg = legs.get(i);
            JsonObject f = leg.flight;
            JsonObject from = store.airports.get(f.get("origin").getAsString());
            JsonObject to = store.airports.get(f.get("destination").getAsString());
            LocalDate arrDate = leg.date.plusDays(f.get("acrossDay").getAsInt());
            String cls = leg.cabin.get("cabinClass").getAsString();
            int bags = "F".equals(cls) || "C".equals(cls) ? 2 : 1;
            JsonObject s = new JsonObject();
            s.addProperty("segIndex", String.valueOf(i + 1));
            s.addProperty("segType", i == 0 ? "G" : "R");
            s.addProperty("fltNo", f.get("flightNo").getAsString());
            s.addProperty("airline", f.get("airline").getAsString());
            s.addProperty("majorityCarrier", f.get("airline").getAsString());
            s.addProperty("operateCarrier", f.get("airline").getAsString());
            s.addProperty("planeStyle", f.get("aircraftName").getAsString());
            s.addProperty("cabin", leg.cabin.get("bookingClass").getAsString());
            s.addProperty("orgCode", from.get("code").getAsString());
            s.addProperty("orgName", from.get("name").getAsString());
            s.addProperty("departTerm", f.get("departureTerminal").getAsString());
            s.addProperty("dstCode", to.get("code").getAsString());
            s.addProperty("dstName", to.get("name").getAsString());
            s.addProperty("arrivalTerm", f.get("arrivalTerminal").getAsString());
            s.addProperty("depDate", leg.date.toString());
            s.addProperty("depTime", f.get("departureTime").getAsString());
            s.addProperty("arrDate", arrDate.toString());
            s.addProperty("arrTime", f.get("arrivalTime").getAsString());
            s.addProperty("depDateTime", leg.date + " " + f.get("departureTime").getAsString());
            s.addProperty("arrDateTime", arrDate + " " + f.get("arrivalTime").getAsString());
            s.addProperty("stop", 0);
            s.addProperty("baggageTip", "免费托运行李" + bags + "件");
            JsonObject bag = new JsonObject();
            bag.addProperty("passengerType", "ADT");
            bag.addProperty("freeBaggageAllowance", bags);
            bag.addProperty("freeBaggageUOM", "PC");
            bag.addProperty("baggageDes", "可免费托运" + bags + "件行李");
            JsonArray baggages = new JsonArray();
            baggages.add(bag);
            s.add("baggages", baggages);
            segs.add(s);
        }
        JsonObject change = new JsonObject();
        change.addProperty("showChange", false);
        JsonObject r = new JsonObject();
        r.add("totalPrice", total);
        r.add("adtPrice", adt);
        r.add("chdPrice", chd);
        r.add("segs", segs);
        r.addProperty("crossAirline", false);
        r.addProperty("needDestLiveInfo", false);
        r.add("verifyChangeInfo", change);
        r.addProperty("asteriskFeeDesc", store.app.get("asteriskFeeDesc").getAsString());
        return r;
    }

    /** The refund and change rules of a leg's fare family for a passenger type (RuleInfo: ruleType, description,
     *  amount), from the data file's "fareRules"; none for a family it has none for. */
    private JsonArray fareRules(BackendStore.Leg leg, String type) {
        JsonObject family = store.fareRules.getAsJsonObject(optString(leg.cabin, "fareFamilyCode"));
        JsonArray out = new JsonArray();
        for (JsonElement e : family != null && family.has(type) ? family.getAsJsonArray(type) : new JsonArray()) {
            JsonObject rule = e.getAsJsonObject().deepCopy();
            rule.addProperty("passengerType", type);
            out.add(rule);
        }
        return out;
    }

    /**
     * The points fares' refund and change rules, RefundChangeRequest {goPPKey, rtPPKey, childCount} -> EndorseInfo: the
     * go leg's cabin in goCabinInfos, the return leg's in cabinInfos, each with the adult's (and, children searched,
     * the child's) ServiceCondition from its fare family's rules: a table of refund fees and one of change fees by
     * time before departure, the notes as moreDesc.
     */
    private JsonElement pointsRefundChange(BackendServer.Req req, Ctx ctx) {
        ctx.user();
        JsonObject d = req.data();
        List<BackendStore.Leg> legs = pointsLegs(d, 0);
        JsonObject r = new JsonObject();
        for (int i = 0; i < 2; i++) {
            JsonArray cabins = new JsonArray();
            if (i < legs.size()) {
                BackendStore.Leg leg = legs.get(i);
                JsonObject c = new JsonObject();
                c.addProperty("rph", String.valueOf(i + 1));
                c.addProperty("cabinCode", leg.cabin.get("bookingClass").getAsString());
                c.add("serviceCondition", serviceCondition(leg, "ADT"));
                if (d.has("childCount") && d.get("childCount").getAsInt() > 0) {
                    c.add("chdServiceCondition", serviceCondition(leg, "CHD"));
                }
                cabins.add(c);
            }
            r.add(i == 0 ? "goCabinInfos" : "cabinInfos", cabins);
        }
        return r;
    }

    private JsonObject serviceCondition(BackendStore.Leg leg, String type) {
        JsonObject s = new JsonObject();
        s.addProperty("from", store.airports.get(leg.flight.get("origin").getAsString()).get("name").getAsString());
        s.addProperty("to", store.airports.get(leg.flight.get("destination").getAsString()).get("name").getAsString());
        s.addProperty("passengerType", type);
        JsonArray refund = new JsonArray();
        JsonArray change = new JsonArray();
        StringBuilder notes = new StringBuilder();
        for (JsonElement e : fareRules(leg, type)) {
            JsonObject rule = e.getAsJsonObject();
            String ruleType = optString(rule, "ruleType");
            if ("MORE_DESC".equals(ruleType)) {
                notes.append(notes.length() > 0 ? "<br/><br/>" : "").append(optString(rule, "description"));
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("title", optString(rule, "description"));
            row.addProperty("content", "¥" + optString(rule, "amount"));
            ("REFUND".equals(ruleType) ? refund : change).add(row);
        }
        JsonArray tables = new JsonArray();
        for (Object[] t : new Object[][] {{"退票费（每次）", refund}, {"变更费（每次）", change}}) {
            JsonObject table = new JsonObject();
            table.addProperty("title", (String) t[0]);
            table.add("rows", (JsonArray) t[1]);
            tables.add(table);
        }
        s.add("tables", tables);
        s.addProperty("moreDesc", notes.toString());
        return s;
    }

    /** Points taxes of the cart, TaxRequest {shoppingKey, goPPKey, rtPPKey} -> TaxResult of the search's party: each
     *  type's count and taxes (airport, fuel, other, total) over the legs, and the sums, as the price check gives them. */
    private JsonElement pointsTaxes(BackendServer.Req req, Ctx ctx) {
        ctx.user();
        JsonObject d = req.data();
        int[] party = pointsParty(optString(d, "shoppingKey"));
        List<BackendStore.Leg> legs = pointsLegs(d, party[0] + party[1]);
        JsonObject adts = pointsPrice(legs, "ADT", party[0]);
        JsonObject chds = pointsPrice(legs, "CHD", party[1]);
        JsonObject r = new JsonObject();
        r.addProperty("adtCount", party[0]);
        r.addProperty("chdCount", party[1]);
        String[][] keys = {{"cnTax", "AirportTax"}, {"yqTax", "FuleTax"}, {"otherTax", "OtherTax"}, {"totalTax", "Tax"}};
        for (String[] k : keys) {
            r.addProperty("totalAdt" + k[1], adts.get(k[0]).getAsLong());
            r.addProperty("totalChd" + k[1], chds.get(k[0]).getAsLong());
            r.addProperty("total" + k[1], adts.get(k[0]).getAsLong() + chds.get(k[0]).getAsLong());
        }
        return r;
    }

    /** Insurances of a points booking, InsuranceRequest {shoppingKey, goPPKey, rtPPKey} -> InsurancesInfo {insurances}:
     *  the data file's insurances, as the insurance search offers them to the cash form, each covering the legs. */
    private JsonElement pointsInsurances(BackendServer.Req req, Ctx ctx) {
        ctx.user();
        return insurancesInfo(pointsLegs(req.data(), 0).size());
    }

    /** Insurances of an OJ (international, multi-city) cash form, InsuranceRequest {originDestinations, ...} ->
     *  InsurancesInfo, as the points booking gets them, over the form's legs, with the data file's insurance groups
     *  (insureGroupList), each plan covering the legs too. */
    private JsonElement cashInsurances(BackendServer.Req req, Ctx ctx) {
        ctx.user();
        JsonElement ods = req.data().get("originDestinations");
        int legs = ods != null && ods.isJsonArray() ? ods.getAsJsonArray().size() : 1;
        JsonObject r = insurancesInfo(legs);
        JsonArray groups = store.insuranceGroups.deepCopy();
        for (JsonElement g : groups) {
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("insurances")) i.getAsJsonObject().addProperty("segCount", legs);
        }
        r.add("insureGroupList", groups);
        return r;
    }

    /** InsurancePriceRequest {insurances[{id, chooseDay}], passengers} -> InsurancesPriceInfo: each chosen insurance of
     *  the data file (by offerItemID) at its saleAmount a day (one when no chooseDay) and a passenger, and their sum. */
    private JsonElement insurancePrice(BackendServer.Req req, Ctx ctx) {
        ctx.user();
        JsonElement ps = req.data().get("passengers"), chosen = req.data().get("insurances");
        int pax = ps != null && ps.isJsonArray() ? ps.getAsJsonArray().size() : 0;
        JsonArray items = new JsonArray();
        long total = 0;
        for (JsonElement c : chosen != null && chosen.isJsonArray() ? chosen.getAsJsonArray() : new JsonArray()) {
            JsonObject ch = c.getAsJsonObject();
            for (JsonElement i : store.insurances) {
                JsonObject ins = i.getAsJsonObject();
                if (!ins.get("offerItemID").getAsString().equals(optString(ch, "id"))) continue;
                long price = ins.get("saleAmount").getAsLong() * pax
                        * (ch.has("chooseDay") && !ch.get("chooseDay").isJsonNull() ? ch.get("chooseDay").getAsInt() : 1);
                JsonObject item = new JsonObject();
                item.addProperty("id", optString(ch, "id"));
                item.addProperty("name", optString(ins, "name"));
                item.addProperty("totalPrice", String.valueOf(price));
                item.addProperty("passengerCount", pax);
                items.add(item);
                total += price;
            }
        }
        JsonObject r = new JsonObject();
        r.add("priceItems", items);
        r.addProperty("totalPrice", String.valueOf(total));
        return r;
    }

    private JsonObject insurancesInfo(int legs) {
        JsonArray offered = insuranceOffers(legs);
        for (JsonElement i : offered) {
            JsonObject ins = i.getAsJsonObject();
            ins.add("id", ins.get("offerItemID"));
            ins.add("desc", ins.get("des"));
        }
        JsonObject r = new JsonObject();
        r.add("insurances", offered);
        return r;
    }

    /**
     * Points order, JifenBookTicketRequest {shoppingKey, goPPKey, rtPPKey, passengers[{familyName, givenName,
     * passengerType, passengerIdType, passengerIdNo}], contact{name, mobile, areacode}} -> JifenBookTicketInfo
     * {order}: the passengers must be the search's party, the points password (passWord) when sent the member's
     * password, and the member must hold the party's points (the verify's total); the points are taken off the member's balance
     * (accountType "F": the family account's familyBalance), and the order (WAITING_PAY, the taxes
     * to pay in cash) is kept like a cash order (its seats held, the points given back if it lapses).
     */
    private JsonElement pointsOrder(BackendServer.Req req, Ctx ctx) {
        String user = ctx.user();
        JsonObject d = req.data();
        int[] party = pointsParty(optString(d, "shoppingKey"));
        JsonElement ps = d.get("passengers");
        if (ps == null || !ps.isJsonArray() || ps.getAsJsonArray().size() == 0) {
            throw new ApiError(PARAM_ERROR, "请添加乘机人", null);
        }
        Map<String, Integer> count = new HashMap<>();
        JsonArray passengers = new JsonArray();
        JsonArray shown = new JsonArray();
        for (JsonElement e : ps.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            String type = "CHD".equals(optString(p, "passengerType")) || "CNN".equals(optString(p, "passengerType")) ? "CHD" : "ADT";
            String name = nz(optString(p, "familyName")) + nz(optString(p, "givenName"));
            String idNo = optString(p, "passengerIdNo");
            if (name.isEmpty() || idNo == null || idNo.isBlank()) {
                throw new ApiError(PARAM_ERROR, "请完善乘机人姓名和证件", null);
            }
            JsonObject copy = new JsonObject();
            copy.addProperty("type", type);
            copy.addProperty("lastName", nz(optString(p, "familyName")));
            copy.addProperty("firstName", nz(optString(p, "givenName")));
            copy.addProperty("showName", name);
            copy.addProperty("idType", optString(p, "passengerIdType"));
            copy.addProperty("idNo", idNo);
            passengers.add(copy);
            JsonObject dto = new JsonObject();
            dto.addProperty("name", name);
            dto.addProperty("passengerType", type);
            dto.addProperty("idType", optString(p, "passengerIdType"));
            dto.addProperty("idNo", idNo);
            shown.add(dto);
            count.merge(type, 1, Integer::sum);
        }
        if (count.getOrDefault("ADT", 0) != party[0] || count.getOrDefault("CHD", 0) != party[1]) {
            throw new ApiError(PARAM_ERROR, "乘机人数与查询人数不符", null);
        }
        JsonObject contact = d.has("contact") && d.get("contact").isJsonObject() ? d.getAsJsonObject("contact") : new JsonObject();
        String mobile = optString(contact, "mobile");
        String area = optString(contact, "areacode");
        if (mobile == null || ((area == null || area.equals("86") || area.equals("+86")) && !mobile.matches("1\\d{10}"))) {
            throw new ApiError(CONTACT_PHONE_ERROR, "手机号必须使用1开头且长度为11，请重新填写。", null);
        }
        JsonObject member = store.users.get(user);
        // The points password (the account's password, RSA-encrypted), when the app asked the user for it.
        String password = optString(d, "passWord");
        if (password != null && !password.isEmpty() && !member.get("password").getAsString().equals(store.decryptPin(password))) {
            throw new ApiError(WRONG_PASSWORD, "积分密码错误，请重新输入", null);
        }
        BackendStore.Order o = new BackendStore.Order();
        synchronized (store) {
            List<BackendStore.Leg> legs = pointsLegs(d, party[0] + party[1]);
            long points = 0;
            for (String type : new String[] {"ADT", "CHD"}) {
                long tax = 0;
                long perPoints = 0;
                for (BackendStore.Leg l : legs) {
                    tax += store.taxTotal(type);
                    perPoints += milePoints(l, type);
                }
                o.perPersonBase.put(type, 0L);
                o.perPersonTotal.put(type, tax);
                o.ticketTotal += tax * count.getOrDefault(type, 0);
                points += perPoints * count.getOrDefault(type, 0);
            }
            o.pointsAccount = "F".equals(optString(d, "accountType")) ? "familyBalance" : "accountBalance";  // "F": the family account
            long balance = member.has(o.pointsAccount) ? (long) Double.parseDouble(member.get(o.pointsAccount).getAsString()) : 0;
            if (balance < points) {
                throw new ApiError(BOOK_FAILED, "积分余额不足，本次兑换需" + points + "积分", null);
            }
            member.addProperty(o.pointsAccount, String.valueOf(balance - points));
            o.points = points;
            o.total = o.ticketTotal;
            o.code = store.nextOrderCode(LocalDate.now());
            o.userCode = user;
            o.status = "WAITING_PAY";
            o.created = System.currentTimeMillis();
            o.deadline = o.created + store.app.get("payMinutes").getAsLong() * 60_000L;
            o.legs = legs;
            o.passengers = passengers;
            JsonObject customer = new JsonObject();
            customer.addProperty("name", optString(contact, "name"));
            customer.addProperty("mobile", mobile);
            customer.addProperty("areaCode", area);
            o.customer = customer;
            o.pnr = "P" + BackendStore.sha256(o.code).substring(0, 5).toUpperCase();
            store.place(o, BackendStore.seatPassengers(passengers));
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", o.code);
        order.addProperty("orderState", o.status);
        order.addProperty("orderPrice", o.total);
        order.addProperty("consumePoints", o.points);
        order.addProperty("ticketsConsumePoints", String.valueOf(o.points));
        order.addProperty("bookingTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        order.addProperty("contactName", optString(contact, "name"));
        order.addProperty("contactPhone", mobile);
        order.add("passengerList", shown);
        JsonObject r = new JsonObject();
        r.add("order", order);
        return r;
    }

    private JsonElement mileShopping(BackendServer.Req req, Ctx ctx) {
        ctx.user();
        JsonObject d = req.data();
        String org = optString(d, "orgCode");
        String dst = optString(d, "dstCode");
        if (store.airportsFor(org).isEmpty() || store.airportsFor(dst).isEmpty()) {
            throw new ApiError(PARAM_ERROR, "暂不支持该航线", null);
        }
        LocalDate date = parseDate(optString(d, "depDate"));
        int adults = Math.max(1, d.has("adultCount") ? d.get("adultCount").getAsInt() : 1);
        int children = d.has("childCount") && !d.get("childCount").isJsonNull() ? d.get("childCount").getAsInt() : 0;
        List<String> asked = new ArrayList<>();
        if (d.has("cabins") && d.get("cabins").isJsonArray()) {
            for (JsonElement c : d.getAsJsonArray("cabins")) {
                asked.add(c.getAsString());
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject f : store.findFlights(org, dst, date, null)) {
            int across = f.get("acrossDay").getAsInt();
            JsonObject plane = new JsonObject();
            plane.addProperty("fltNo", f.get("flightNo").getAsString());
            plane.addProperty("airline", f.get("airline").getAsString());
            plane.addProperty("airlineName", airlineName(f.get("airline").getAsString()));
            plane.addProperty("planeStyle", f.get("aircraftName").getAsString());
            JsonArray nodes = new JsonArray();
            String[][] ends = {{"org", "origin", "departure", "0"}, {"dst", "destination", "arrival", String.valueOf(across)}};
            for (String[] e : ends) {
                JsonObject airport = store.airports.get(f.get(e[1]).getAsString());
                JsonObject place = new JsonObject();
                place.addProperty("airCode", airport.get("code").getAsString());
                place.addProperty("name", airport.get("name").getAsString());
                place.addProperty("displayName", airport.get("name").getAsString());
                place.addProperty("cityName", airport.get("city").getAsString());
                place.addProperty("terminal", f.get(e[2] + "Terminal").getAsString());
                place.addProperty("date", date.plusDays(Integer.parseInt(e[3])).toString());
                place.addProperty("time", f.get(e[2] + "Time").getAsString());
                JsonObject node = new JsonObject();
                node.addProperty("type", e[0]);
                node.add("place", place);
                node.add("plane", plane);
                nodes.add(node);
            }
            int duration = minutes(f.get("arrivalTime").getAsString()) + across * 24 * 60 - minutes(f.get("departureTime").getAsString());
            String durationText = (duration / 60) + "h" + (duration % 60) + "m";
            JsonObject seg = new JsonObject();
            seg.add("flightNodes", nodes);
            seg.addProperty("durationText", durationText);
            JsonArray segs = new JsonArray();
            segs.add(seg);
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            Map<String, Long> lowest = new HashMap<>();
            Map<String, Integer> remain = new HashMap<>();
            for (JsonElement c : f.getAsJsonArray("cabins")) {
                BackendStore.Leg leg = new BackendStore.Leg(f, c.getAsJsonObject(), date);
                String cls = leg.cabin.get("cabinClass").getAsString();
                String group = ("F".equals(cls) || "C".equals(cls)) ? "F" : "Y";
                int left = store.seatsLeft(leg);
                if ((!asked.isEmpty() && !asked.contains("*") && !asked.contains(group)) || left < adults + children) {
                    continue;
                }
                long points = milePoints(leg, "ADT");
                JsonObject pp = new JsonObject();
                pp.addProperty("pricePointKey", leg.priceId());
                pp.addProperty("consumPoint", String.valueOf(points));
                pp.addProperty("totalConsumPoint", String.valueOf(points * adults + milePoints(leg, "CHD") * children));
                pp.addProperty("chdConsumPoint", String.valueOf(milePoints(leg, "CHD")));
                pp.addProperty("mainCabin", group);
                pp.addProperty("cabinShowText", leg.cabin.get("fareFamilyName").getAsString());
                pp.addProperty("seatNumber", String.valueOf(left));
                pp.addProperty("fareFamilyCode", leg.cabin.get("fareFamilyCode").getAsString());
                pp.addProperty("fareFamilyName", leg.cabin.get("fareFamilyName").getAsString());
                copy(leg.cabin, "promotionCodes", pp, "promotionCodes");
                copy(leg.cabin, "promotionName", pp, "promotionName");
                JsonObject cabinInfo = new JsonObject();
                cabinInfo.addProperty("rph", "1");
                cabinInfo.addProperty("cabinCode", leg.cabin.get("bookingClass").getAsString());
                cabinInfo.addProperty("seatNumber", String.valueOf(left));
                cabinInfo.addProperty("baseCabin", cls);
                // the fare's rights ("benefits") of the party's passenger types: meals as benefitList, the others as
                // rightTable rows, the baggage ones as the cabin's baggageTable
                JsonArray benefitList = new JsonArray();
                JsonArray rightTable = new JsonArray();
                JsonArray baggageRows = new JsonArray();
                for (JsonElement b : leg.cabin.has("benefits") ? leg.cabin.getAsJsonArray("benefits") : new JsonArray()) {
                    JsonObject o = b.getAsJsonObject();
                    String type = optString(o, "passengerType");
                    if (!"ADT".equals(type) && !("CHD".equals(type) && children > 0)) {
                        continue;
                    }
                    String code = nz(optString(o, "code"));
                    if (code.contains("MEAL")) {
                        benefitList.add(o.deepCopy());
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("code", code);
                    row.addProperty("name", optString(o, "name"));
                    row.addProperty("info", optString(o, "text"));
                    rightTable.add(row);
                    if (code.startsWith("LUGGAGE")) {
                        JsonObject r = new JsonObject();
                        r.addProperty("title", "ADT".equals(type) ? "成人" : "儿童");
                        r.addProperty("content", optString(o, "text"));
                        baggageRows.add(r);
                    }
                }
                pp.add("benefitList", benefitList);
                pp.add("rightTable", rightTable);
                if (baggageRows.size() > 0) {
                    JsonObject table = new JsonObject();
                    table.addProperty("title", "托运行李额");
                    table.add("rows", baggageRows);
                    JsonObject baggage = new JsonObject();
                    baggage.addProperty("from", store.airports.get(f.get("origin").getAsString()).get("city").getAsString());
                    baggage.addProperty("to", store.airports.get(f.get("destination").getAsString()).get("city").getAsString());
                    JsonArray tables = new JsonArray();
                    tables.add(table);
                    baggage.add("tableList", tables);
                    cabinInfo.add("baggageTable", baggage);
                }
                JsonArray cabinInfos = new JsonArray();
                cabinInfos.add(cabinInfo);
                pp.add("cabinInfos", cabinInfos);
                pp.add("flightSegs", segs);
                groups.computeIfAbsent(group, k -> new JsonArray()).add(pp);
                lowest.merge(group, points, Math::min);
                remain.merge(group, left, Integer::sum);
            }
            if (groups.isEmpty()) {
                continue;
            }
            JsonObject it = new JsonObject();
            it.add("flightSegs", segs);
            it.addProperty("duration", durationText);
            it.addProperty("durationText", durationText);
            it.addProperty("stopType", "0");
            it.addProperty("acrossDay", String.valueOf(across));
            for (String group : new String[] {"Y", "F"}) {
                if (!groups.containsKey(group)) {
                    continue;
                }
                String suffix = "Y".equals(group) ? "" : "F";
                JsonObject g = new JsonObject();
                g.addProperty("groupName", "Y".equals(group) ? "经济舱" : "公务/头等舱");
                g.addProperty("groupType", group);
                g.add("pricePoint", groups.get(group));
                JsonArray gs = new JsonArray();
                gs.add(g);
                it.add("pricePointGroup" + suffix, gs);
                it.addProperty("lowestPoint" + group, String.valueOf(lowest.get(group)));
                it.addProperty("remain" + group, String.valueOf(remain.get(group)));
            }
            it.addProperty("lowestPoint", String.valueOf(lowest.values().stream().min(Long::compare).get()));
            list.add(it);
        }
        if (list.size() == 0) {
            throw new ApiError(PARAM_ERROR, "该日期暂无可兑换航班", null);
        }
        JsonObject out = new JsonObject();
        out.addProperty("shoppingKey", "MS" + BackendStore.sha256(org + dst + date + adults + children + asked).substring(0, 12));
        pointsParties.put(out.get("shoppingKey").getAsString(), new int[] {adults, children});
        out.add("airItineraries", list);
        out.addProperty("tripType", "go");
        out.addProperty("isInternal", false);
        return out;
    }

    /** PolicyDetailQueryRequest {policyId: promotion codes, comma-separated} -> PolicyDetailResult: the data file's
     *  policy text of each known code, one a line (none known: empty). */
    private JsonElement policyDetail(BackendServer.Req req, Ctx ctx) {
        ctx.user();
        StringBuilder text = new StringBuilder();
        for (String code : nz(optString(req.data(), "policyId")).split(",")) {
            if (store.promotionPolicies.has(code.trim())) {
                text.append(text.length() > 0 ? "\n" : "").append(store.promotionPolicies.get(code.trim()).getAsString());
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("policyDetail", text.toString());
        return o;
    }

    /** BackFlightRequest {lfsId, itineraryPriceId, priceKey} -> the return leg of that search. */
    private JsonElement searchBack(BackendServer.Req req, Ctx ctx) {
        BackendStore.Search search = store.search(optString(req.data(), "lfsId"));
        if (search == null || search.legs.size() < 2) {
            throw new ApiError(PARAM_ERROR, "查询已失效，请重新查询", null);
        }
        BackendStore.Leg go = store.leg(optString(req.data(), "itineraryPriceId"));
        if (go == null || !matchesLeg(go, search.legs.get(0).getAsJsonObject())) {
            throw new ApiError(PARAM_ERROR, "去程航班无效，请重新选择", null);
        }
        if (!BackendStore.priceKey(go).equals(optString(req.data(), "priceKey"))) {
            throw new ApiError(BOOK_FAILED, "去程价格已变化，请重新查询", null);
        }
        return searchResult(search, List.of(odFor(search, 1, null)));
    }

    /** FlightDetailRequest {itineraryPriceIdList, itineraryId} -> the chosen prices, one leg each. */
    private JsonElement flightDetail(BackendServer.Req req, Ctx ctx) {
        JsonElement ids = req.data().get("itineraryPriceIdList");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw new ApiError(PARAM_ERROR, "请选择航班", null);
        }
        List<BackendStore.Leg> legs = legs(ids.getAsJsonArray());
        String itineraryId = optString(req.data(), "itineraryId");
        if (itineraryId != null && !itineraryId.equals(itineraryId(legs.get(0)))
                && !itineraryId.equals(itineraryId(legs.get(legs.size() - 1)))) {
            throw new ApiError(PARAM_ERROR, "航班与舱位不匹配", null);
        }
        BackendStore.Search search = latestSearchFor(legs.get(0));
        List<JsonObject> ods = new ArrayList<>();
        for (BackendStore.Leg leg : legs) {
            ods.add(odForLeg(leg, search.pax));
        }
        return searchResult(search, ods);
    }

    /**
     * Price check before booking: the prices named in itineraryPriceIdList (each entry may join a search id
     * and price ids with "_") must still be on sale with seats and, where priceKeys are sent, unchanged. The
     * shopping cart holds their segments, a traveler price per passenger type of the search (fare plus taxes
     * of each leg) and the total for the search's party.
     */
    private JsonElement priceCheck(BackendServer.Req req, Ctx ctx) {
        JsonElement ids = req.data().get("itineraryPriceIdList");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw new ApiError(PARAM_ERROR, "请选择航班", null);
        }
        List<BackendStore.Leg> legs = bookedLegs(ids.getAsJsonArray());
        BackendStore.Search search = null;
        for (JsonElement e : ids.getAsJsonArray()) {
            for (String part : e.getAsString().split("_")) {
                if (store.searches.containsKey(part)) {
                    search = store.searches.get(part);
                }
            }
        }
        JsonElement keys = req.data().get("priceKeys");
        if (keys != null && keys.isJsonArray() && keys.getAsJsonArray().size() == legs.size()) {
            for (int i = 0; i < legs.size(); i++) {
                if (!BackendStore.priceKey(legs.get(i)).equals(keys.getAsJsonArray().get(i).getAsString())) {
                    throw new ApiError(BOOK_FAILED, "价格已变化，请重新查询", null);
                }
            }
        }
        // the passengers the request names ("type" ADT:1,CNN:1 or "passenger"), else the party of its search
        String named = optString(req.data(), "type");
        Map<String, Integer> pax = (named != null && named.contains(":")) || optString(req.data(), "passenger") != null
                ? paxCounts(req.data()) : (search != null ? search : latestSearchFor(legs.get(0))).pax;
        JsonArray ods = new JsonArray();
        for (BackendStore.Leg l : legs) {
            if (l.date.isBefore(LocalDate.now())) {
                throw new ApiError(BOOK_FAILED, "航班已起飞，请重新选择", null);
            }
            if (store.seatsLeft(l) < seatCount(pax)) {
                throw new ApiError(BOOK_FAILED, l.flight.get("flightNo").getAsString() + " 余座不足，请重新选择", null);
            }
            int across = l.flight.get("acrossDay").getAsInt();
            int duration = minutes(l.flight.get("arrivalTime").getAsString()) + across * 24 * 60 - minutes(l.flight.get("departureTime").getAsString());
            JsonObject seg = segment(l.flight, l.date, itineraryId(l) + ".1", duration);
            seg.addProperty("bookingClass", l.cabin.get("bookingClass").getAsString());
            seg.addProperty("cabinClass", l.cabin.get("cabinClass").getAsString());
            seg.addProperty("fareFamilyName", l.cabin.get("fareFamilyName").getAsString());
            JsonArray segs = new JsonArray();
            segs.add(seg);
            JsonObject od = new JsonObject();
            od.add("flightSegments", segs);
            ods.add(od);
        }
        JsonArray tps = new JsonArray();
        long baseAll = 0;
        long totalAll = 0;
        for (String type : PAX_TYPES) {
            if (!pax.containsKey(type)) {
                continue;
            }
            long base = 0;
            long total = 0;
            JsonArray taxs = new JsonArray();
            for (BackendStore.Leg l : legs) {
                base += BackendStore.baseFare(l, type);
                total += BackendStore.baseFare(l, type) + store.taxTotal(type);
                taxs.addAll(taxArray(type));
            }
            JsonObject tp = new JsonObject();
            tp.addProperty("travelerType", type);
            tp.addProperty("quantity", pax.get(type));
            tp.addProperty("baseFare", String.valueOf(base));
            tp.addProperty("baseFareCurrency", "CNY");
            tp.addProperty("totalFare", String.valueOf(total));
            tp.addProperty("totalFareCurrency", "CNY");
            tp.add("taxs", taxs);
            tps.add(tp);
            baseAll += base * pax.get(type);
            totalAll += total * pax.get(type);
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("airline", legs.get(0).flight.get("airline").getAsString());
        cart.addProperty("baseFare", String.valueOf(baseAll));
        cart.addProperty("totalFare", String.valueOf(totalAll));
        cart.add("travelerPrices", tps);
        cart.add("originDestinationOptions", ods);
        JsonObject result = new JsonObject();
        result.add("shoppingCart", cart);
        return result;
    }

    /**
     * The OJ source's price check of the booking form (VerifyPriceRequest) -> VerifyPriceInfo, in the shape the EYE
     * check is mapped to: for each passenger type (adtPrice, chdPrice, infPrice) its fare over the legs (tktPrice),
     * their taxes (CN, YQ, other, taxs) and total; the party's total (of the search ojSearch finds, else one adult)
     * in totalPrice; a segs entry a leg (odRph its leg's number).
     */
    private JsonElement ojVerify(BackendServer.Req req, Ctx ctx) {
        ctx.user();
        List<BackendStore.Leg> legs = ojLegs(req.data());
        BackendStore.Search search = ojSearch(req.data(), legs);
        Map<String, Integer> pax = search != null ? search.pax : Map.of("ADT", 1);
        JsonArray segs = new JsonArray();
        for (int i = 0; i < legs.size(); i++) {
            BackendStore.Leg l = legs.get(i);
            if (store.seatsLeft(l) < seatCount(pax)) {
                throw new ApiError(BOOK_FAILED, l.flight.get("flightNo").getAsString() + " 余座不足，请重新选择", null);
            }
            JsonObject seg = new JsonObject();
            seg.addProperty("id", itineraryId(l) + ".1");
            seg.addProperty("odRph", String.valueOf(i + 1));
            seg.addProperty("rph", "1");
            seg.addProperty("fltNo", l.flight.get("flightNo").getAsString());
            seg.addProperty("orgCode", l.flight.get("origin").getAsString());
            seg.addProperty("dstCode", l.flight.get("destination").getAsString());
            seg.addProperty("depDate", l.date.toString());
            seg.addProperty("cabinSortList", l.cabin.get("bookingClass").getAsString());
            seg.addProperty("cabinClassCode", l.cabin.get("cabinClass").getAsString());
            seg.addProperty("fareFamilyName", l.cabin.get("fareFamilyName").getAsString());
            segs.add(seg);
        }
        JsonObject r = new JsonObject();
        long all = 0;
        for (String type : PAX_TYPES) {
            long base = 0;
            JsonArray taxs = new JsonArray();
            Map<String, Long> byCode = new HashMap<>();
            for (BackendStore.Leg l : legs) {
                base += BackendStore.baseFare(l, type);
                for (JsonElement t : store.taxes(type)) {
                    JsonObject tax = new JsonObject();
                    tax.addProperty("passengerType", type);
                    tax.addProperty("taxName", t.getAsJsonObject().get("name").getAsString());
                    tax.addProperty("taxcode", t.getAsJsonObject().get("code").getAsString());
                    tax.addProperty("amount", t.getAsJsonObject().get("amount").getAsLong());
                    tax.addProperty("currencyCode", "CNY");
                    tax.addProperty("quantity", 1);
                    taxs.add(tax);
                    byCode.merge("CN".equals(tax.get("taxcode").getAsString()) || "YQ".equals(tax.get("taxcode").getAsString())
                            ? tax.get("taxcode").getAsString() : "other", tax.get("amount").getAsLong(), Long::sum);
                }
            }
            long tax = store.taxTotal(type) * legs.size();
            JsonObject price = new JsonObject();
            price.addProperty("currencyCode", "CNY");
            price.addProperty("tktPrice", base);
            price.addProperty("cnTax", byCode.getOrDefault("CN", 0L));
            price.addProperty("yqTax", byCode.getOrDefault("YQ", 0L));
            price.addProperty("yqrTax", byCode.getOrDefault("YQ", 0L));
            price.addProperty("otherTax", byCode.getOrDefault("other", 0L));
            price.addProperty("otherTaxNoYR", byCode.getOrDefault("other", 0L));
            price.addProperty("taxPrice", tax);
            price.addProperty("totalPrice", base + tax);
            price.add("taxs", taxs);
            r.add(type.toLowerCase() + "Price", price);
            all += (base + tax) * pax.getOrDefault(type, 0);
        }
        JsonObject total = new JsonObject();
        total.addProperty("currencyCode", "CNY");
        total.addProperty("totalPrice", all);
        r.add("totalPrice", total);
        r.add("segs", segs);
        r.addProperty("airline", legs.get(0).flight.get("airline").getAsString());
        r.addProperty("isShowTaxInNew", true);
        r.addProperty("crossAirline", false);
        r.addProperty("needDestLiveInfo", false);
        r.addProperty("asteriskFeeDesc", store.app.get("asteriskFeeDesc").getAsString());
        return r;
    }

    /** The legs an OJ price check or order names: a multi-city trip's mulPPKeys, each a flight of its leg of the
     *  search shoppingKey, else goPPKey (and rtPPKey), a connection's the legs' keys joined by "+" as the OJ list
     *  gives them; itineraryKey when sent the first legs' flights (a connection's joined by "+"); none flown. */
    private List<BackendStore.Leg> ojLegs(JsonObject d) {
        JsonArray ids = new JsonArray();
        boolean multi = d.has("mulPPKeys") && d.get("mulPPKeys").isJsonArray();
        if (multi) {
            ids = d.getAsJsonArray("mulPPKeys");
        } else {
            for (String k : new String[] {"goPPKey", "rtPPKey"}) {
                if (optString(d, k) != null && !optString(d, k).isEmpty()) {
                    for (String id : optString(d, k).split("\\+")) {
                        ids.add(id);
                    }
                }
            }
        }
        if (ids.size() == 0) {
            throw new ApiError(PARAM_ERROR, "请选择航班", null);
        }
        List<BackendStore.Leg> legs = legs(ids);
        BackendStore.Search search = ojSearch(d, legs);
        if (multi && (search == null || search.legs.size() != legs.size())) {
            throw new ApiError(PARAM_ERROR, "查询已过期，请重新查询", null);
        }
        for (int i = 0; i < legs.size(); i++) {
            if (multi && !matchesLeg(legs.get(i), search.legs.get(i).getAsJsonObject())) {
                throw new ApiError(BOOK_FAILED, "第" + (i + 1) + "程航班无效，请重新选择", null);
            }
            if (legs.get(i).date.isBefore(LocalDate.now())) {
                throw new ApiError(BOOK_FAILED, "航班已起飞，请重新选择", null);
            }
        }
        String itinerary = optString(d, "itineraryKey");
        StringBuilder flown = new StringBuilder();
        for (int i = 0; itinerary != null && i < Math.min(itinerary.split("\\+").length, legs.size()); i++) {
            flown.append(i > 0 ? "+" : "").append(legs.get(i).flight.get("flightNo").getAsString());
        }
        if (itinerary != null && !itinerary.isEmpty() && !itinerary.equals(flown + "." + legs.get(0).date.toString().replace("-", ""))) {
            throw new ApiError(PARAM_ERROR, "航班与舱位不匹配", null);
        }
        return legs;
    }

    /** The search shoppingKey names, else (the form may name none: its flight detail keeps no key) the latest search
     *  of these legs (a connection's legs, in turn from its origin to its destination, one leg of the search). */
    private BackendStore.Search ojSearch(JsonObject d, List<BackendStore.Leg> legs) {
        BackendStore.Search search = store.search(optString(d, "shoppingKey"));
        synchronized (store) {
            for (BackendStore.Search s : search == null ? store.searches.values() : List.<BackendStore.Search>of()) {
                boolean all = true;
                int i = 0;
                for (JsonElement e : s.legs) {
                    JsonObject leg = e.getAsJsonObject();
                    int j = i;
                    while (j < legs.size() - 1 && !store.airportsFor(optString(leg, "destination")).contains(legs.get(j).flight.get("destination").getAsString())) {
                        j++;
                    }
                    all = all && i < legs.size() && store.airportsFor(optString(leg, "origin")).contains(legs.get(i).flight.get("origin").getAsString())
                            && legs.get(i).date.toString().equals(optString(leg, "date"))
                            && store.airportsFor(optString(leg, "destination")).contains(legs.get(j).flight.get("destination").getAsString());
                    i = j + 1;
                }
                all = all && i == legs.size();
                if (all && (search == null || Integer.parseInt(s.id.substring(3)) > Integer.parseInt(search.id.substring(3)))) {
                    search = s;
                }
            }
        }
        return search;
    }

    /**
     * The OJ source's order: BookTicketRequest2 (/v2/user/shopping/book: goPPKey, rtPPKey, itineraryKey, contact) or
     * BookMultiTripRequest (/v1/user/shopping/bookDm: shoppingKey, mulPPKeys, contactId, one of the user's contacts),
     * its legs as the OJ price check takes them, passengers {familyName, givenName, passengerIdNo, passengerIdType,
     * passengerType} and couponCodes: booked as flightBook books them; BookTicketInfo {orderNo, order}.
     */
    private JsonElement ojBook(BackendServer.Req req, Ctx ctx) {
        JsonObject d = req.data();
        JsonArray ids = new JsonArray();
        for (BackendStore.Leg l : ojLegs(d)) {
            ids.add(l.priceId());
        }
        JsonArray passengers = new JsonArray();
        for (JsonElement e : d.has("passengers") && d.get("passengers").isJsonArray() ? d.getAsJsonArray("passengers") : new JsonArray()) {
            JsonObject p = e.getAsJsonObject();
            JsonObject b = new JsonObject();
            b.addProperty("type", optString(p, "passengerType"));
            b.addProperty("lastNameCn", nz(optString(p, "familyName")));
            b.addProperty("firstNameCn", nz(optString(p, "givenName")));
            b.addProperty("lastNameEn", optString(p, "familyNameEn"));
            b.addProperty("firstNameEn", optString(p, "givenNameEn"));
            b.addProperty("idNo", optString(p, "passengerIdNo"));
            b.addProperty("idNoType", optString(p, "passengerIdType"));
            b.addProperty("dateOfBirth", optString(p, "birthday"));
            b.addProperty("showName", nz(optString(p, "familyName")) + nz(optString(p, "givenName")));
            passengers.add(b);
        }
        JsonObject contact = d.has("contact") && d.get("contact").isJsonObject() ? d.getAsJsonObject("contact") : new JsonObject();
        for (JsonObject c : d.has("contactId") ? store.contactsOf(ctx.user()) : List.<JsonObject>of()) {
            contact = c.get("id").getAsString().equals(d.get("contactId").getAsString()) ? c : contact;
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("name", optString(contact, "name"));
        customer.addProperty("mobile", optString(contact, "mobile"));
        customer.addProperty("areaCode", optString(contact, optString(contact, "areaCode") != null ? "areaCode" : "areacode"));
        JsonObject book = new JsonObject();
        book.add("itineraryPriceIdList", ids);
        book.add("passengers", passengers);
        book.add("customer", customer);
        book.add("couponCodes", d.get("couponCodes"));
        JsonObject body = new JsonObject();
        body.add("data", book);
        String code = book(new BackendServer.Req("POST", req.path, List.of(), Map.of(), body), ctx).getAsJsonObject().get("reservationCode").getAsString();
        BackendStore.Order o = store.order(code, ctx.user());
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", o.code);
        order.addProperty("orderState", o.status);
        order.addProperty("orderPrice", o.total);
        JsonObject r = new JsonObject();
        r.addProperty("orderNo", o.code);
        r.add("order", order);
        return r;
    }

    /** The legs a booking names: price ids, alone or joined with the search id by "_" (the form's
     *  itineraryPriceIdList); entries naming no price (the itinerary id beside them) add none. */
    private List<BackendStore.Leg> bookedLegs(JsonArray entries) {
        List<BackendStore.Leg> legs = new ArrayList<>();
        for (JsonElement e : entries) {
            for (String part : e.getAsString().split("_")) {
                BackendStore.Leg leg = store.leg(part);
                if (leg != null) {
                    legs.add(leg);
                }
            }
        }
        if (legs.isEmpty()) {
            throw new ApiError(PARAM_ERROR, "航班舱位不存在：" + entries, null);
        }
        return legs;
    }

    private BackendStore.Search latestSearchFor(BackendStore.Leg leg) {
        BackendStore.Search best = null;
        synchronized (store) {
            for (BackendStore.Search s : store.searches.values()) {
                if (matchesLeg(leg, s.legs.get(0).getAsJsonObject())
                        && (best == null || Integer.parseInt(s.id.substring(3)) > Integer.parseInt(best.id.substring(3)))) {
                    best = s;
                }
            }
        }
        if (best == null) {
            Map<String, Integer> pax = new LinkedHashMap<>();
            pax.put("ADT", 1);
            JsonArray legs = new JsonArray();
            JsonObject l = new JsonObject();
            l.addProperty("origin", leg.flight.get("origin").getAsString());
            l.addProperty("destination", leg.flight.get("destination").getAsString());
            l.addProperty("date", leg.date.toString());
            legs.add(l);
            best = store.newSearch(legs, pax);
        }
        return best;
    }

    private boolean matchesLeg(BackendStore.Leg leg, JsonObject searchLeg) {
        return store.airportsFor(optString(searchLeg, "origin")).contains(leg.flight.get("origin").getAsString())
                && store.airportsFor(optString(searchLeg, "destination")).contains(leg.flight.get("destination").getAsString())
                && leg.date.toString().equals(optString(searchLeg, "date"));
    }

    private List<BackendStore.Leg> legs(JsonArray priceIds) {
        List<BackendStore.Leg> legs = new ArrayList<>();
        for (JsonElement id : priceIds) {
            BackendStore.Leg leg = store.leg(id.getAsString());
            if (leg == null) {
                throw new ApiError(PARAM_ERROR, "航班舱位不存在：" + id.getAsString(), null);
            }
            legs.add(leg);
        }
        return legs;
    }

    private JsonObject searchResult(BackendStore.Search search, List<JsonObject> ods) {
        JsonObject r = new JsonObject();
        r.addProperty("id", search.id);
        r.addProperty("shoppingResponseId", search.id);
        r.add("memberDayConfig", store.app.get("memberDayConfig"));
        JsonArray a = new JsonArray();
        for (JsonObject od : ods) {
            if (od.getAsJsonArray("airItineraries").size() > 0) {
                a.add(od);
            }
        }
        r.add("originDestinations", a);
        return r;
    }

    /** One OriginDestination: the search leg's flights on its date that still have seats. */
    private JsonObject odFor(BackendStore.Search search, int legIndex, String onlyPriceId) {
        JsonObject leg = search.legs.get(legIndex).getAsJsonObject();
        LocalDate date = parseDate(optString(leg, "date"));
        JsonObject od = odHeader(optString(leg, "origin"), optString(leg, "destination"));
        JsonArray its = new JsonArray();
        long low = Long.MAX_VALUE;
        if (!date.isBefore(LocalDate.now())) {
            for (JsonObject f : store.findFlights(leg.has("ota") ? store.otaFlights : store.flights, optString(leg, "origin"),
                    optString(leg, "destination"), date, optString(leg, "flightNo"))) {
                JsonObject it = itinerary(f, date, search.pax, onlyPriceId);
                if (it != null) {
                    its.add(it);
                    low = it.has("minLowPrice") ? Math.min(low, it.get("minLowPrice").getAsLong()) : low;
                }
            }
        }
        od.add("airItineraries", its);
        if (low != Long.MAX_VALUE) {
            od.addProperty("lowStartPrice", String.valueOf(low));
        }
        return od;
    }

    private JsonObject odForLeg(BackendStore.Leg leg, Map<String, Integer> pax) {
        JsonObject od = odHeader(leg.flight.get("origin").getAsString(), leg.flight.get("destination").getAsString());
        JsonArray its = new JsonArray();
        JsonObject it = itinerary(leg.flight, leg.date, pax, leg.priceId());
        if (it != null) {
            its.add(it);
            od.addProperty("lowStartPrice", it.get("minLowPrice").getAsString());
        }
        od.add("airItineraries", its);
        return od;
    }

    private JsonObject odHeader(String org, String dst) {
        JsonObject od = new JsonObject();
        od.addProperty("origin", org);
        od.addProperty("originName", cityName(org));
        od.addProperty("destination", dst);
        od.addProperty("destinationName", cityName(dst));
        return od;
    }

    private String cityName(String code) {
        for (JsonObject a : store.airports.values()) {
            if (code.equalsIgnoreCase(a.get("code").getAsString()) || code.equalsIgnoreCase(a.get("cityCode").getAsString())) {
                return a.get("city").getAsString();
            }
        }
        return code;
    }

    private static String itineraryId(BackendStore.Leg leg) {
        return leg.flight.get("flightNo").getAsString() + "." + leg.date.toString().replace("-", "");
    }

    private static int minutes(String hhmm) {
        LocalTime t = LocalTime.parse(hhmm);
        return t.getHour() * 60 + t.getMinute();
    }

    /** AirItinerarie with one segment and a price per cabin that has seats for the party; none has: sold out ("SO", no
     *  price), or null when only onlyPriceId was asked. */
    private JsonObject itinerary(JsonObject f, LocalDate date, Map<String, Integer> pax, String onlyPriceId) {
        String id = f.get("flightNo").getAsString() + "." + date.toString().replace("-", "");
        int across = f.get("acrossDay").getAsInt();
        int duration = minutes(f.get("arrivalTime").getAsString()) + across * 24 * 60 - minutes(f.get("departureTime").getAsString());
        JsonObject seg = segment(f, date, id + ".1", duration);
        JsonArray prices = new JsonArray();
        List<BackendStore.Leg[]> fares = new ArrayList<>();
        for (JsonElement c : f.getAsJsonArray("cabins")) {
            BackendStore.Leg leg = new BackendStore.Leg(f, c.getAsJsonObject(), date);
            int left = store.seatsLeft(leg);
            if (left < seatCount(pax) || (onlyPriceId != null && !onlyPriceId.equals(leg.priceId()))) {
                continue;
            }
            prices.add(price(leg, pax, seg.get("id").getAsString(), left));
            fares.add(new BackendStore.Leg[] {leg});
        }
        if (prices.size() == 0 && onlyPriceId != null) {
            return null;
        }
        JsonObject it = new JsonObject();
        it.addProperty("id", id);
        it.addProperty("itineraryType", f.has("stopQuantity") ? "1" : "0");
        it.addProperty("duration", duration);
        it.addProperty("acrossDay", across);
        JsonArray segs = new JsonArray();
        segs.add(seg);
        it.add("flightSegments", segs);
        it.add("airItineraryPrices", prices);
        it.addProperty("fullYFare", f.get("fullYFare").getAsString());
        lowest(it, fares);
        it.addProperty("overTake", false);
        it.addProperty("ota", false);
        return it;
    }

    /** An itinerary's figures of its fares (each the legs of one of its prices), an adult's: its lowest fare, with taxes and
     *  of each class, its seats left (of a class, the fewest of its legs') and member-day price (a leg's member-day fare and
     *  the other legs' fares). */
    private void lowest(JsonObject it, List<BackendStore.Leg[]> fares) {
        long min = Long.MAX_VALUE;
        long minWithTax = Long.MAX_VALUE;
        long minMember = Long.MAX_VALUE;
        Map<String, Long> lowByClass = new HashMap<>();
        Map<String, Integer> leftByClass = new HashMap<>();   // class and leg ("Y0") -> the seats left of its cabins
        java.util.Set<String> cabins = new java.util.HashSet<>();
        int legs = 1;
        for (BackendStore.Leg[] fare : fares) {
            String cls = fare[0].cabin.get("cabinClass").getAsString();
            long adult = 0;
            long member = 0;
            boolean memberDay = false;
            for (int k = 0; k < fare.length; k++) {
                JsonObject day = fare[k].cabin.getAsJsonObject("memberDay");
                adult += BackendStore.baseFare(fare[k], "ADT");
                member += day == null ? BackendStore.baseFare(fare[k], "ADT") : day.get("adult").getAsLong();
                memberDay |= day != null;
                if (cabins.add(fare[k].priceId())) {
                    leftByClass.merge(cls + k, store.seatsLeft(fare[k]), Integer::sum);
                }
            }
            legs = fare.length;
            min = Math.min(min, adult);
            minWithTax = Math.min(minWithTax, adult + store.taxTotal("ADT") * legs);
            minMember = memberDay ? Math.min(minMember, member) : minMember;
            lowByClass.merge(cls, adult, Math::min);
        }
        if (fares.size() > 0) {
            it.addProperty("minLowPrice", String.valueOf(min));
            it.addProperty("minLowPriceWithTax", String.valueOf(minWithTax));
        }
        int seatsLeft = 0;
        for (String cls : new String[] {"Y", "W", "C"}) {
            if (lowByClass.containsKey(cls)) {
                int left = Integer.MAX_VALUE;
                for (int k = 0; k < legs; k++) {
                    left = Math.min(left, leftByClass.get(cls + k));
                }
                seatsLeft += left;
                it.addProperty("lowPrice" + cls, String.valueOf(lowByClass.get(cls)));
                it.addProperty("minLowPriceWithTax" + cls, String.valueOf(lowByClass.get(cls) + store.taxTotal("ADT") * legs));
                it.addProperty("inventoryQuantity" + cls, stock(left)); // seats left in that class
            }
        }
        it.addProperty("inventoryQuantity", stock(seatsLeft));
        it.addProperty("member", minMember != Long.MAX_VALUE);
        if (minMember != Long.MAX_VALUE) {
            it.addProperty("memberPrice", String.valueOf(minMember));
        }
    }

    /** Seats left as the app reads a stock status: "SO" none, the count when few (under 10), "A" plenty. */
    private static String stock(int left) {
        return left <= 0 ? "SO" : left < 10 ? String.valueOf(left) : "A";
    }

    private JsonObject segment(JsonObject f, LocalDate date, String id, int duration) {
        String no = f.get("flightNo").getAsString();
        String airline = f.get("airline").getAsString();
        String org = f.get("origin").getAsString();
        String dst = f.get("destination").getAsString();
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("departureAirportCode", org);
        s.addProperty("departureAirportName", store.airports.get(org).get("name").getAsString());
        s.addProperty("originShortName", store.airports.get(org).get("city").getAsString());
        s.addProperty("departureDate", date.toString());
        s.addProperty("departureTime", f.get("departureTime").getAsString());
        s.addProperty("departureTerminal", f.get("departureTerminal").getAsString());
        s.addProperty("arrivalAirportCode", dst);
        s.addProperty("arrivalAirportName", store.airports.get(dst).get("name").getAsString());
        s.addProperty("destinationShortName", store.airports.get(dst).get("city").getAsString());
        s.addProperty("arrivalDate", date.plusDays(f.get("acrossDay").getAsInt()).toString());
        s.addProperty("arrivalTime", f.get("arrivalTime").getAsString());
        s.addProperty("arrivalTerminal", f.get("arrivalTerminal").getAsString());
        s.addProperty("acrossDay", f.get("acrossDay").getAsInt());
        s.addProperty("duration", duration);
        s.addProperty("flightNumber", no.substring(airline.length()));
        s.addProperty("marketingAirlineCode", airline);
        s.addProperty("marketingAirlineName", airlineName(airline));
        String operator = f.has("operatingAirline") ? f.get("operatingAirline").getAsString() : airline;
        s.addProperty("operatingAirlineCode", operator);
        s.addProperty("operatingAirlineName", airlineName(operator));
        copy(f, "optFltNo", s, "optFltNo");
        // the plane as the v6 list gives it: its name (no display name: the app marks a wide body) and meal
        s.addProperty("aircraftName", f.get("aircraftName").getAsString());
        s.addProperty("wideBody", f.get("wideBody").getAsBoolean());
        s.addProperty("mealCode", optString(f, "meal")); // none when the flight has no meal
        s.addProperty("mealText", optString(f, f.has("mealText") ? "mealText" : "meal"));
        s.addProperty("mealService", "Y");
        s.addProperty("codeShare", f.has("codeShare") && f.get("codeShare").getAsBoolean());
        s.addProperty("charter", false);
        s.addProperty("international", false);
        s.addProperty("stopQuantity", f.has("stopQuantity") ? f.get("stopQuantity").getAsInt() : 0);
        copy(f, "stopInfoCitys", s, "stopInfoCitys");
        s.addProperty("cutoffTime", "45");
        return s;
    }

    private String airlineName(String code) {
        for (JsonElement a : store.airlines) {
            if (code.equals(a.getAsJsonObject().get("airlineCode").getAsString())) {
                return a.getAsJsonObject().get("airlineName").getAsString();
            }
        }
        return code;
    }

    /** AirItineraryPrice for one cabin: a TravelerPrice per passenger type searched. */
    private JsonObject price(BackendStore.Leg leg, Map<String, Integer> pax, String segId, int seatsLeft) {
        JsonObject c = leg.cabin;
        JsonObject p = new JsonObject();
        p.addProperty("id", leg.priceId());
        p.addProperty("priceKey", BackendStore.priceKey(leg));
        JsonArray serviceIds = new JsonArray();
        serviceIds.add(leg.priceId());   // the coupon and activity hints name their prices by it
        p.add("serviceIds", serviceIds);
        p.addProperty("priceSource", c.has("priceSource") ? c.get("priceSource").getAsString() : "AE");   // an agency's (TC) fare
        p.addProperty("owner", leg.flight.get("airline").getAsString());
        p.addProperty("supplier", leg.flight.get("airline").getAsString());
        p.addProperty("fareFamilyCode", c.get("fareFamilyCode").getAsString());
        p.addProperty("fareFamilyName", c.get("fareFamilyName").getAsString());
        copy(c, "minLowFareFamilyCode", p, "minLowFareFamilyCode");   // a Plus fare's: its family, its brand and
        copy(c, "brand", p, "brand");                                 // the user tags that may buy it
        copy(c, "purchaseUserTags", p, "purchaseUserTags");
        p.addProperty("showType", "normal");
        p.addProperty("inventoryStatus", stock(seatsLeft));
        p.addProperty("baggageAllowance", true);
        JsonObject day = c.getAsJsonObject("memberDay");   // a member-day fare: its prices, as the OJ fastList gives them
        if (day != null) {
            p.addProperty("isMemberPrice", true);
            p.addProperty("adtMemberPrice", day.get("adult").getAsString());
            p.addProperty("chdMemberPrice", day.get("child").getAsString());
            p.addProperty("infMemberPrice", day.get("infant").getAsString());
            p.addProperty("totalMemberPrice", String.valueOf(day.get("adult").getAsLong() + store.taxTotal("ADT")));
        }
        long fullY = leg.flight.get("fullYFare").getAsLong();
        long adult = BackendStore.baseFare(leg, "ADT");
        if ("Y".equals(c.get("cabinClass").getAsString()) && fullY > 0) {
            p.addProperty("discount", String.format("%.2f", adult / (double) fullY));
        }
        JsonArray tps = new JsonArray();
        for (String type : PAX_TYPES) {
            if (!pax.containsKey(type)) {
                continue;
            }
            long base = BackendStore.baseFare(leg, type);
            long total = base + store.taxTotal(type);
            JsonObject tp = new JsonObject();
            tp.addProperty("travelerType", type);
            tp.addProperty("quantity", pax.get(type));
            tp.addProperty("baseFare", String.valueOf(base));
            tp.addProperty("baseFareCurrency", "CNY");
            tp.addProperty("totalFare", String.valueOf(total));
            tp.addProperty("totalFareCurrency", "CNY");
            tp.add("taxs", taxArray(type));
            JsonObject fp = new JsonObject();
            fp.addProperty("baseFare", String.valueOf(base));
            fp.addProperty("totalFare", String.valueOf(total));
            fp.addProperty("basisFareCode", c.get("bookingClass").getAsString() + "OW");
            fp.addProperty("cabinClass", c.get("cabinClass").getAsString());
            fp.addProperty("fullYFare", String.valueOf(fullY));
            fp.addProperty("segmentId", segId);
            fp.addProperty("inventoryQuantity", seatsLeft);
            fp.addProperty("inventoryStatus", stock(seatsLeft));
            fp.add("ruleInfos", fareRules(leg, type));
            JsonArray fps = new JsonArray();
            fps.add(fp);
            tp.add("farePrices", fps);
            tps.add(tp);
        }
        p.add("travelerPrices", tps);
        // the fare's baggage rules ("benefits") of the passenger types searched, on this segment
        JsonArray benefits = new JsonArray();
        for (JsonElement b : c.has("benefits") ? c.getAsJsonArray("benefits") : new JsonArray()) {
            if (pax.containsKey(optString(b.getAsJsonObject(), "passengerType"))) {
                JsonObject o = b.getAsJsonObject().deepCopy();
                o.addProperty("flgSegmentId", segId);
                benefits.add(o);
            }
        }
        p.add("benefits", benefits);
        JsonObject fbc = new JsonObject();
        fbc.addProperty("id", segId);
        fbc.addProperty("bookingClass", c.get("bookingClass").getAsString());
        fbc.addProperty("cabinClass", c.get("cabinClass").getAsString());
        fbc.addProperty("intMainSegmentFlag", true);
        fbc.addProperty("mealService", true);
        fbc.addProperty("inventoryQuantity", seatsLeft);
        fbc.addProperty("inventoryStatus", stock(seatsLeft));
        JsonArray fbcs = new JsonArray();
        fbcs.add(fbc);
        p.add("flightBookingClasses", fbcs);
        return p;
    }

    private JsonArray taxArray(String type) {
        JsonArray out = new JsonArray();
        for (JsonElement t : store.taxes(type)) {
            JsonObject o = new JsonObject();
            o.addProperty("code", t.getAsJsonObject().get("code").getAsString());
            o.addProperty("name", t.getAsJsonObject().get("name").getAsString());
            o.addProperty("amount", t.getAsJsonObject().get("amount").getAsString());
            o.addProperty("currency", "CNY");
            out.add(o);
        }
        return out;
    }

    // ---- booking ----

    /** BookCheckRequest: every segment must name a flight, route and class that exist with seats. */
    /** The wallet accounts the caller may pay its unpaid order with: the account types of its "walletAccounts"
     *  in the data file (none when it holds no wallet). */
    private JsonElement walletAccounts(BackendServer.Req req, Ctx ctx) {
        BackendStore.Order order = store.order(String.valueOf(optString(req.data(), "orderNo")), ctx.user());
        if (order == null || !"WAITING_PAY".equals(order.status)) {
            throw new ApiError(PARAM_ERROR, "订单不存在", null);
        }
        JsonArray codes = new JsonArray();
        JsonObject user = store.users.get(ctx.user());
        if (user != null && user.has("walletAccounts")) {
            for (JsonElement a : user.getAsJsonArray("walletAccounts")) {
                codes.add(a.getAsJsonObject().get("accountTypeCode").getAsString());
            }
        }
        JsonObject result = new JsonObject();
        result.add("accountTypeCodes", codes);
        return result;
    }

    /** {[as]: the signed-in member's list [key] in the data file (none: an empty list)}: the mailing addresses
     *  (QueryFavorAddressInfo), invoice titles (BillsInfoResponse), Plus cards (PlusCardResult) and wallet accounts
     *  (WalletResponse). */
    private JsonElement userList(Ctx ctx, String key, String as) {
        JsonObject user = store.users.get(ctx.user());
        JsonObject result = new JsonObject();
        result.add(as, user != null && user.has(key) ? user.get(key).deepCopy() : new JsonArray());
        return result;
    }

    /** UserTagRequest {category} -> UserTagsResponse {tags}: {code, name} of each Plus card of the signed-in member in force
     *  (status 1), its tagCode and product name; a category asked for (occupation): none. */
    private JsonElement userTags(BackendServer.Req req, Ctx ctx) {
        JsonObject user = store.users.get(ctx.user());
        JsonArray tags = new JsonArray();
        for (JsonElement e : user != null && user.has("plusCards") && optString(req.data(), "category") == null ? user.getAsJsonArray("plusCards") : new JsonArray()) {
            if ("1".equals(optString(e.getAsJsonObject(), "status"))) {
                JsonObject tag = new JsonObject();
                tag.addProperty("code", optString(e.getAsJsonObject(), "tagCode"));
                tag.addProperty("name", optString(e.getAsJsonObject(), "plusMgrName"));
                tags.add(tag);
            }
        }
        JsonObject r = new JsonObject();
        r.add("tags", tags);
        return r;
    }

    /** PlusMemberQueryRequest {plusMemberId, plusMgrId, userId} -> {[as]: the [key] list of the signed-in member's Plus card
     *  of that id and product (none such: an empty list). */
    private JsonElement plusCardList(BackendServer.Req req, Ctx ctx, String key, String as) {
        JsonObject user = store.users.get(ctx.user());
        JsonObject result = new JsonObject();
        result.add(as, new JsonArray());
        for (JsonElement e : user != null && user.has("plusCards") ? user.getAsJsonArray("plusCards") : new JsonArray()) {
            JsonObject card = e.getAsJsonObject();
            if (nz(optString(card, "id")).equals(optString(req.data(), "plusMemberId"))
                    && nz(optString(card, "plusMgrId")).equals(optString(req.data(), "plusMgrId")) && card.has(key)) {
                result.add(as, card.get(key).deepCopy());
            }
        }
        return result;
    }

    /** PlusMemberQueryRequest -> PlusNoShowRecordResult {total}: the number of the card's no-show records. */
    private JsonElement plusNoShows(BackendServer.Req req, Ctx ctx) {
        JsonObject r = new JsonObject();
        r.addProperty("total", plusCardList(req, ctx, "noShowRecords", "list").getAsJsonObject().getAsJsonArray("list").size());
        return r;
    }

    /** GetAncillaryRequest {originDestinations (flightNo, cabinCode), serviceTypeList} -> GetAncillaryResult: the asked
     *  legs whose fare (the store's cabin of that booking class) sells an ancillary of an asked service type; none: an
     *  error (the app then books without the ancillary step). */
    private JsonElement ancillarySearch(BackendServer.Req req, Ctx ctx) {
        JsonElement ods = req.data().get("originDestinations");
        JsonElement types = req.data().get("serviceTypeList");
        JsonArray out = new JsonArray();
        for (JsonElement e : ods == null || !ods.isJsonArray() ? new JsonArray() : ods.getAsJsonArray()) {
            JsonObject od = e.getAsJsonObject();
            JsonObject f = store.flight(optString(od, "flightNo"));
            if (f == null) {
                f = store.flight(optString(od, "airline") + optString(od, "flightNo"));
            }
            for (JsonElement c : f == null ? new JsonArray() : f.getAsJsonArray("cabins")) {
                JsonObject cabin = c.getAsJsonObject();
                if (!cabin.has("ancillaries") || !cabin.get("bookingClass").getAsString().equals(optString(od, "cabinCode"))) {
                    continue;
                }
                for (JsonElement a : cabin.getAsJsonArray("ancillaries")) {
                    if (types == null || !types.isJsonArray() || types.getAsJsonArray().contains(a)) {
                        out.add(od);
                        break;
                    }
                }
            }
        }
        if (out.size() == 0) {
            throw new ApiError(PARAM_ERROR, "该航班暂无可售的附加服务", null);
        }
        JsonObject r = new JsonObject();
        r.add("originDestinations", out);
        return r;
    }

    /** HotelRequest {dstCode, cabin} -> HotelData: the data file's hotels of the arrival airport's city, each with the asked
     *  cabin and its bookUrl a page of this server. */
    private JsonElement flightHotels(BackendServer.Req req, Ctx ctx) {
        JsonObject airport = store.airports.get(nz(optString(req.data(), "dstCode")));
        String city = airport == null ? "" : airport.get("cityCode").getAsString();
        JsonArray out = new JsonArray();
        for (JsonElement e : store.hotels.has(city) ? store.hotels.getAsJsonArray(city) : new JsonArray()) {
            JsonObject h = e.getAsJsonObject().deepCopy();
            h.addProperty("cabin", optString(req.data(), "cabin"));
            h.addProperty("bookUrl", baseUrl + h.get("bookUrl").getAsString());
            out.add(h);
        }
        JsonObject r = new JsonObject();
        r.add("hotels", out);
        return r;
    }

    /** GetXProductRequest {queryProductCodes (flightNo, basisFareCode, productTypeCode)} -> GetXProductResult: for each
     *  asked code, the x-products of its type that its fare (the flight's cabin whose booking class the fare basis names)
     *  sells; none: an error (the app then books without them). */
    private JsonElement xProductSearch(BackendServer.Req req, Ctx ctx) {
        JsonElement codes = req.data().get("queryProductCodes");
        JsonArray out = new JsonArray();
        for (JsonElement e : codes == null || !codes.isJsonArray() ? new JsonArray() : codes.getAsJsonArray()) {
            JsonObject code = e.getAsJsonObject();
            JsonObject f = store.flight(optString(code, "flightNo"));
            if (f == null) {
                f = store.flight(optString(code, "airline") + optString(code, "flightNo"));
            }
            JsonArray prices = new JsonArray();
            for (JsonElement c : f == null ? new JsonArray() : f.getAsJsonArray("cabins")) {
                JsonObject cabin = c.getAsJsonObject();
                if (!cabin.has("xProducts") || !(cabin.get("bookingClass").getAsString() + "OW").equals(optString(code, "basisFareCode"))) {
                    continue;
                }
                for (JsonElement x : cabin.getAsJsonArray("xProducts")) {
                    if (x.getAsJsonObject().get("productTypeCode").getAsString().equals(optString(code, "productTypeCode"))) {
                        prices.add(xProductOffer(f, cabin, x.getAsJsonObject()));
                    }
                }
            }
            if (prices.size() > 0) {
                JsonObject query = new JsonObject();
                query.addProperty("productTypeCode", optString(code, "productTypeCode"));
                JsonObject itinerary = new JsonObject();
                itinerary.add("queryProductCode", query);
                itinerary.add("itineraryPrices", prices);
                out.add(itinerary);
            }
        }
        if (out.size() == 0) {
            throw new ApiError(PARAM_ERROR, "该航班暂无可售的商品", null);
        }
        JsonObject r = new JsonObject();
        r.add("productItinerary", out);
        return r;
    }

    /** GetXProductDetailRequest {offerItemCode} -> GetXProductDetailResult: the x-product of that code a cabin sells, with
     *  its offer id; none: an error. */
    private JsonElement xProductDetail(BackendServer.Req req, Ctx ctx) {
        String offer = optString(req.data(), "offerItemCode");
        JsonArray details = new JsonArray();
        for (JsonObject o : xProductOffers()) {
            if (o.get("offerItemCode").getAsString().equals(offer)) {
                details.add(o);
            }
        }
        if (details.size() == 0) {
            throw new ApiError(PARAM_ERROR, "商品不存在", null);
        }
        JsonObject r = new JsonObject();
        r.add("itineraryPriceDetails", details);
        return r;
    }

    /** CheckXProductPriceRequest {itineraryParts (offer ids)} -> CheckXProductPriceResult: each asked offer that a cabin
     *  still sells (inventory left) at its price now; none: an error. */
    private JsonElement xProductPrice(BackendServer.Req req, Ctx ctx) {
        JsonElement parts = req.data().get("itineraryParts");
        JsonArray details = new JsonArray();
        for (JsonElement p : parts == null || !parts.isJsonArray() ? new JsonArray() : parts.getAsJsonArray()) {
            for (JsonObject offer : xProductOffers()) {
                if (offer.get("offerItemID").getAsString().equals(p.getAsString()) && offer.get("inventory").getAsInt() > 0) {
                    details.add(offer);
                }
            }
        }
        if (details.size() == 0) {
            throw new ApiError(PARAM_ERROR, "商品已售完", null);
        }
        JsonObject r = new JsonObject();
        r.add("itineraryPriceDetails", details);
        return r;
    }

    /** Every x-product the data file's cabins sell, each with its offer id. */
    private List<JsonObject> xProductOffers() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : store.flights) {
            for (JsonElement c : f.getAsJsonArray("cabins")) {
                JsonObject cabin = c.getAsJsonObject();
                for (JsonElement x : cabin.has("xProducts") ? cabin.getAsJsonArray("xProducts") : new JsonArray()) {
                    out.add(xProductOffer(f, cabin, x.getAsJsonObject()));
                }
            }
        }
        return out;
    }

    /** An x-product a flight's cabin sells, with its offer id (flight number, booking class and offer code). */
    private static JsonObject xProductOffer(JsonObject flight, JsonObject cabin, JsonObject x) {
        JsonObject d = x.deepCopy();
        d.addProperty("offerItemID", flight.get("flightNo").getAsString() + "." + cabin.get("bookingClass").getAsString() + "." + x.get("offerItemCode").getAsString());
        return d;
    }

    private JsonElement bookCheck(BackendServer.Req req, Ctx ctx) {
        JsonElement trips = req.data().get("trips");
        if (trips == null || !trips.isJsonArray() || trips.getAsJsonArray().size() == 0) {
            throw new ApiError(PARAM_ERROR, "请选择航班", null);
        }
        JsonArray messages = new JsonArray();
        for (JsonElement t : trips.getAsJsonArray()) {
            JsonObject trip = t.getAsJsonObject();
            String day = optString(trip, "firstDepartureDateTime");
            LocalDate date = parseDate(day == null ? null : day.substring(0, Math.min(10, day.length())));
            JsonElement segs = trip.get("flightSegments");
            for (JsonElement s : segs == null ? new JsonArray() : segs.getAsJsonArray()) {
                JsonObject seg = s.getAsJsonObject();
                JsonObject f = store.flight(optString(seg, "flightNo"));
                if (f == null && optString(seg, "flightNo") != null) {
                    f = store.flight(optString(seg, "marketingAirlineCode") + optString(seg, "flightNo"));
                }
                BackendStore.Leg leg = f == null ? null
                        : store.leg(f.get("flightNo").getAsString() + "." + date.toString().replace("-", "") + "."
                                + optString(seg, "cabinCode"));
                if (leg == null || !f.get("origin").getAsString().equals(optString(seg, "orgCode"))
                        || !f.get("destination").getAsString().equals(optString(seg, "dstCode"))) {
                    throw new ApiError(BOOK_FAILED, "航班信息有误，请重新查询", null);
                }
                if (store.seatsLeft(leg) <= 0) {
                    throw new ApiError(BOOK_FAILED, f.get("flightNo").getAsString() + " 该舱位已售完，请重新选择", null);
                }
                if (f.has("bookCheckMessages")) {   // the flight's own notices in the data file, as given
                    f.getAsJsonArray("bookCheckMessages").forEach(m -> messages.add(m.deepCopy()));
                }
            }
        }
        if ("1".equals(optString(req.data(), "checkTravelTips"))) {   // the CMS route tips of each trip (orgCode-dstCode)
            for (JsonElement t : trips.getAsJsonArray()) {
                String route = optString(t.getAsJsonObject(), "orgCode") + "-" + optString(t.getAsJsonObject(), "dstCode");
                for (JsonElement c : store.cms.getAsJsonArray("tips")) {
                    JsonObject tip = c.getAsJsonObject();
                    if ("description_for_flight_list_tips".equals(optString(tip, "val")) && route.equals(optString(tip, "route"))) {
                        JsonObject m = new JsonObject();
                        m.addProperty("title", optString(tip, "title"));
                        m.addProperty("summary", optString(tip, "summary"));
                        m.addProperty("content", optString(tip, "richText"));
                        messages.add(m);
                    }
                }
            }
        }
        String checkPending = optString(req.data(), "checkPendingPaymentOrders");
        if ("1".equals(checkPending) || "true".equalsIgnoreCase(checkPending) || "Y".equalsIgnoreCase(checkPending)) {
            synchronized (store) {
                for (BackendStore.Order o : store.orders) {
                    if (o.userCode.equals(ctx.user()) && "WAITING_PAY".equals(o.status)) {
                        JsonObject m = new JsonObject();
                        m.addProperty("title", "您有待支付的订单");
                        m.addProperty("message", "订单 " + o.code + " 尚未支付");
                        m.addProperty("showType", "toast");
                        messages.add(m);
                    }
                }
            }
        }
        JsonObject r = new JsonObject();
        r.add("checkMessages", messages);
        return r;
    }

    /** BookFlightRequest -> BookFlightResult: an unpaid order priced from the data, coupons and a chosen 满减 taken off. */
    private JsonElement book(BackendServer.Req req, Ctx ctx) {
        String user = ctx.user();
        JsonObject d = req.data();
        JsonElement ids = d.get("itineraryPriceIdList");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw new ApiError(PARAM_ERROR, "请选择航班", null);
        }
        List<BackendStore.Leg> legs = bookedLegs(ids.getAsJsonArray());
        for (BackendStore.Leg l : legs) {
            if (l.date.isBefore(LocalDate.now())) {
                throw new ApiError(BOOK_FAILED, "航班已起飞，请重新选择", null);
            }
        }
        JsonElement keys = d.get("priceKeys");
        if (keys != null && keys.isJsonArray() && keys.getAsJsonArray().size() == legs.size()) {
            for (int i = 0; i < legs.size(); i++) {
                if (!BackendStore.priceKey(legs.get(i)).equals(keys.getAsJsonArray().get(i).getAsString())) {
                    throw new ApiError(BOOK_FAILED, "价格已变化，请重新查询", null);
                }
            }
        }
        JsonElement ps = d.get("passengers");
        if (ps == null || !ps.isJsonArray() || ps.getAsJsonArray().size() == 0) {
            throw new ApiError(PARAM_ERROR, "请添加乘机人", null);
        }
        Map<String, Integer> count = new HashMap<>();
        JsonArray passengers = new JsonArray();
        for (JsonElement e : ps.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            String type = optString(p, "type");
            if ("CNN".equals(type)) {
                type = "CHD";
            }
            if (!"ADT".equals(type) && !"CHD".equals(type) && !"INF".equals(type)) {
                throw new ApiError(PARAM_ERROR, "乘机人类型有误", null);
            }
            if (passengerName(p).isEmpty() || optString(p, "idNo") == null || optString(p, "idNo").isBlank()) {
                throw new ApiError(PARAM_ERROR, "请完善乘机人姓名和证件", null);
            }
            JsonObject copy = p.deepCopy();
            copy.addProperty("type", type);
            passengers.add(copy);
            count.merge(type, 1, Integer::sum);
        }
        if (count.getOrDefault("ADT", 0) == 0 || count.getOrDefault("INF", 0) > count.getOrDefault("ADT", 0)) {
            throw new ApiError(PARAM_ERROR, "儿童和婴儿需由成人陪同", null);
        }
        JsonObject customer = d.has("customer") && d.get("customer").isJsonObject() ? d.getAsJsonObject("customer") : new JsonObject();
        String mobile = optString(customer, "mobile");
        String area = optString(customer, "areaCode");
        if (mobile == null || ((area == null || area.equals("86") || area.equals("+86")) && !mobile.matches("1\\d{10}"))) {
            throw new ApiError(CONTACT_PHONE_ERROR, "手机号必须使用1开头且长度为11，请重新填写。", null);
        }
        int seats = BackendStore.seatPassengers(passengers);
        BackendStore.Order o = new BackendStore.Order();
        synchronized (store) {
            for (BackendStore.Leg l : legs) {
                if (store.seatsLeft(l) < seats) {
                    throw new ApiError(BOOK_FAILED, l.flight.get("flightNo").getAsString() + " 余座不足，请重新选择", null);
                }
            }
            for (String type : PAX_TYPES) {
                long base = 0;
                long total = 0;
                for (BackendStore.Leg l : legs) {
                    base += BackendStore.baseFare(l, type);
                    total += BackendStore.baseFare(l, type) + store.taxTotal(type);
                }
                o.perPersonBase.put(type, base);
                o.perPersonTotal.put(type, total);
            }
            long fare = 0;
            for (Map.Entry<String, Integer> c : count.entrySet()) {
                o.ticketTotal += o.perPersonTotal.get(c.getKey()) * c.getValue();
                fare += o.perPersonBase.get(c.getKey()) * c.getValue();
            }
            LocalDate today = LocalDate.now();
            JsonElement codes = d.get("couponCodes");
            if (codes != null && codes.isJsonArray()) {
                for (JsonElement ce : codes.getAsJsonArray()) {
                    JsonObject coupon = store.coupon(ce.getAsString(), user);
                    if (coupon == null || coupon.get("used").getAsBoolean() || !BackendStore.couponInDate(coupon, today)
                            || o.ticketTotal < coupon.get("minAmount").getAsLong()) {
                        throw new ApiError(BOOK_FAILED, "优惠券 " + ce.getAsString() + " 不可用", null);
                    }
                    o.couponCodes.add(ce.getAsString());
                    o.couponAmount += coupon.get("amount").getAsLong();
                }
            }
            o.couponAmount = Math.min(o.couponAmount, o.ticketTotal);
            // the chosen activities (their codes) of the booked routes' flightActivities: a 满减 (type 0) its value off, at
            // most the tickets' fare, as the form takes it; a 买赠 nothing
            JsonArray chosen = d.has("activities") && d.get("activities").isJsonArray() ? d.getAsJsonArray("activities") : new JsonArray();
            long off = 0;
            for (BackendStore.Leg l : legs) {
                JsonElement route = store.flightActivities.get(l.flight.get("origin").getAsString() + "-" + l.flight.get("destination").getAsString());
                for (JsonElement e : route == null ? new JsonArray() : route.getAsJsonArray()) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.get("activityType").getAsInt() == 0 && chosen.contains(a.get("activityCode"))) {
                        off += a.get("activityValue").getAsLong();
                    }
                }
            }
            o.total = o.ticketTotal - o.couponAmount - Math.min(off, fare);
            o.code = store.nextOrderCode(today);
            o.userCode = user;
            o.status = "WAITING_PAY";
            o.created = System.currentTimeMillis();
            o.deadline = o.created + store.app.get("payMinutes").getAsLong() * 60_000L;
            o.legs = legs;
            o.passengers = passengers;
            o.customer = customer.deepCopy();
            o.pnr = "P" + BackendStore.sha256(o.code).substring(0, 5).toUpperCase();
            o.channel = "TC".equals(optString(d, "priceSource")) ? "TC" : "APP";
            store.place(o, seats);
        }
        JsonObject r = new JsonObject();
        r.addProperty("reservationCode", o.code);
        r.addProperty("orderChannel", o.channel);
        return r;
    }

    static String passengerName(JsonObject p) {
        String show = optString(p, "showName");
        if (show != null && !show.isBlank()) {
            return show;
        }
        String cn = nz(optString(p, "lastNameCn")) + nz(optString(p, "firstNameCn"));
        if (!cn.isEmpty()) {
            return cn;
        }
        String plain = nz(optString(p, "lastName")) + nz(optString(p, "firstName"));
        if (!plain.isEmpty()) {
            return plain;
        }
        String en = nz(optString(p, "lastNameEn"));
        return en.isEmpty() ? "" : en + "/" + nz(optString(p, "firstNameEn"));
    }

    /** EyeInsuranceRequest -> EyeInsuranceResponse: each asked origin-destination answered; the store's insurances
     *  are offered once, on the first, each covering as many segments as were asked. */
    private JsonElement insuranceSearch(BackendServer.Req req, Ctx ctx) {
        JsonElement ods = req.data().get("originDestinations");
        if (ods == null || !ods.isJsonArray() || ods.getAsJsonArray().size() == 0) {
            throw new ApiError(PARAM_ERROR, "请选择航班", null);
        }
        JsonArray answered = new JsonArray();
        for (JsonElement e : ods.getAsJsonArray()) {
            JsonObject od = e.getAsJsonObject();
            JsonObject itinerary = new JsonObject();
            itinerary.add("insurances", answered.size() == 0 ? insuranceOffers(ods.getAsJsonArray().size()) : new JsonArray());
            JsonArray groups = new JsonArray();   // the insurance groups the route's flights sell that day (ML1801's refund insurance)
            for (JsonObject f : store.findFlights(optString(od, "origin"), optString(od, "destination"), parseDate(optString(od, "departureDate")), null)) {
                if (f.has("insuranceGroups")) groups.addAll(f.getAsJsonArray("insuranceGroups"));
            }
            itinerary.add("insuranceGroups", groups);
            JsonArray itineraries = new JsonArray();
            itineraries.add(itinerary);
            JsonObject out = new JsonObject();
            out.add("origin", od.get("origin"));
            out.add("destination", od.get("destination"));
            out.add("departureDate", od.get("departureDate"));
            out.add("airItineraries", itineraries);
            answered.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("originDestinations", answered);
        return data;
    }

    /** PostWayRequest -> PostWayResult: the data file's app.postWays when the ITINERARY service is asked for flights
     *  of the store (each origin-destination a route flown that day), none for other services. */
    private JsonElement postWays(BackendServer.Req req, Ctx ctx) {
        JsonElement ods = req.data().get("originDestinations");
        if (ods == null || !ods.isJsonArray() || ods.getAsJsonArray().size() == 0) {
            throw new ApiError(PARAM_ERROR, "请选择航班", null);
        }
        for (JsonElement e : ods.getAsJsonArray()) {
            JsonObject od = e.getAsJsonObject();
            if (store.findFlights(optString(od, "origin"), optString(od, "destination"), parseDate(optString(od, "departureDate")), null).isEmpty()) {
                throw new ApiError(PARAM_ERROR, "航班不存在：" + optString(od, "origin") + "-" + optString(od, "destination"), null);
            }
        }
        JsonElement services = req.data().get("serviceTypeList");
        JsonObject data = new JsonObject();
        data.add("itineraryList", services != null && services.toString().contains("\"ITINERARY\"") ? store.app.getAsJsonArray("postWays") : new JsonArray());
        return data;
    }

    /** The data file's insurances, each covering [legs] legs (segCount). */
    private JsonArray insuranceOffers(int legs) {
        JsonArray offered = new JsonArray();
        for (JsonElement i : store.insurances) {
            JsonObject ins = i.getAsJsonObject().deepCopy();
            ins.addProperty("segCount", legs);
            offered.add(ins);
        }
        return offered;
    }

    /** CouponRequest -> CouponResult: the user's coupons split by whether this booking can use them, the booked routes'
     *  activities with the usable ones. */
    private JsonElement bookingCoupons(BackendServer.Req req, Ctx ctx) {
        String user = ctx.user();
        JsonElement ids = req.data().get("itineraryPriceIdList");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw new ApiError(PARAM_ERROR, "请选择航班", null);
        }
        List<BackendStore.Leg> legs = bookedLegs(ids.getAsJsonArray());
        long amount = 0;
        JsonElement ps = req.data().get("passengers");
        List<String> types = new ArrayList<>();
        if (ps != null && ps.isJsonArray()) {
            for (JsonElement p : ps.getAsJsonArray()) {
                String t = optString(p.getAsJsonObject(), "type");
                types.add("CNN".equals(t) ? "CHD" : t == null ? "ADT" : t);
            }
        }
        if (types.isEmpty()) {
            types.add("ADT");
        }
        for (String t : types) {
            for (BackendStore.Leg l : legs) {
                amount += BackendStore.baseFare(l, t) + store.taxTotal(t);
            }
        }
        LocalDate today = LocalDate.now();
        JsonArray usable = new JsonArray();
        JsonArray unusable = new JsonArray();
        synchronized (store) {
            for (JsonObject c : store.coupons) {
                if (!c.get("owner").getAsString().equals(user)) {
                    continue;
                }
                String reason = couponRefusal(c, today, amount);
                JsonObject item = couponItem(c);
                item.addProperty("available", reason == null);
                if (reason != null) {
                    item.addProperty("unableReason", reason);
                    unusable.add(item);
                } else {
                    usable.add(item);
                }
            }
        }
        // the booked routes' flightActivities, as ActivityItem (activityType their type and preferentialType: 0 满减, 4 买赠)
        JsonArray activities = new JsonArray();
        for (BackendStore.Leg l : legs) {
            JsonElement route = store.flightActivities.get(l.flight.get("origin").getAsString() + "-" + l.flight.get("destination").getAsString());
            for (JsonElement e : route == null ? new JsonArray() : route.getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject(), i = new JsonObject();
                copy(a, "activityCode", i, "id");
                copy(a, "activityCode", i, "code");
                copy(a, "label", i, "label");
                copy(a, "desc", i, "desc");
                copy(a, "activityType", i, "type");
                copy(a, "activityType", i, "preferentialType");
                copy(a, "activityValue", i, "preferentialValue");
                activities.add(i);
            }
        }
        JsonObject r = new JsonObject();
        r.add("usableCoupons", couponList(usable));
        r.getAsJsonObject("usableCoupons").add("activities", activities);
        r.add("unusableCoupons", couponList(unusable));
        r.addProperty("useType", "1");
        r.add("usablePoint", usablePoint(user, amount));
        r.addProperty("pointUseType", "0");
        return r;
    }

    /** Points for cash of a booking of [amount] yuan: each of app.pointExCashAmounts the booking and the member's points
     *  (app.milesPerYuan a yuan) cover, with app.pointExCashTips; none covered: the tip that the points fall short. */
    private JsonObject usablePoint(String user, long amount) {
        long rate = store.app.get("milesPerYuan").getAsLong();
        JsonObject member = store.users.get(user);
        long balance = member.has("accountBalance") ? (long) Double.parseDouble(member.get("accountBalance").getAsString()) : 0;
        JsonArray points = new JsonArray();
        for (JsonElement a : store.app.getAsJsonArray("pointExCashAmounts")) {
            if (a.getAsLong() <= amount && a.getAsLong() * rate <= balance) {
                JsonObject p = new JsonObject();
                p.addProperty("pointCode", String.valueOf(a.getAsLong() * rate));
                p.addProperty("amount", a.getAsString());
                points.add(p);
            }
        }
        JsonArray tips = new JsonArray();
        tips.add("可用积分不足");
        JsonObject u = new JsonObject();
        u.add("points", points);
        u.add("tips", points.size() > 0 ? store.app.getAsJsonArray("pointExCashTips") : tips);
        u.addProperty("pointCacheId", "PC" + user + "-" + amount);
        return u;
    }

    /** Why a booking of [amount] can't use coupon [c] today (used, out of date, under its minimum); null: usable. */
    private static String couponRefusal(JsonObject c, LocalDate today, double amount) {
        return c.get("used").getAsBoolean() ? "已使用"
                : !BackendStore.couponInDate(c, today) ? "不在有效期内"
                : amount < c.get("minAmount").getAsLong() ? "未满 " + c.get("minAmount").getAsString() + " 元" : null;
    }

    /**
     * Coupon or activity hints of a search, {shoppingResponseId} -> {activityItineraries[{activityItineraryPrices[{serviceId,
     * coupons | activities}]}]}: an itinerary a flight of the search's first leg, a price a fare (serviceId its price id).
     * Coupons: the signed-in member's coupons one adult's fare and taxes of it may use (couponRefusal), as type "0", the
     * amount and the title; activities: the data file's flightActivities of the flight's route.
     */
    private JsonElement flightHints(BackendServer.Req req, Ctx ctx, boolean coupons) {
        BackendStore.Search search = store.search(optString(req.data(), "shoppingResponseId"));
        JsonArray its = new JsonArray();
        JsonObject leg = search == null ? new JsonObject() : search.legs.get(0).getAsJsonObject();
        LocalDate date = search == null ? null : parseDate(optString(leg, "date"));
        for (JsonObject f : search == null ? new ArrayList<JsonObject>() : store.findFlights(optString(leg, "origin"),
                optString(leg, "destination"), date, optString(leg, "flightNo"))) {
            String route = f.get("origin").getAsString() + "-" + f.get("destination").getAsString();
            JsonArray prices = new JsonArray();
            for (JsonElement c : f.getAsJsonArray("cabins")) {
                BackendStore.Leg l = new BackendStore.Leg(f, c.getAsJsonObject(), date);
                JsonArray hints = new JsonArray();
                if (coupons) {
                    long amount = BackendStore.baseFare(l, "ADT") + store.taxTotal("ADT");
                    synchronized (store) {
                        for (JsonObject cp : store.coupons) {
                            if (cp.get("owner").getAsString().equals(ctx.user()) && couponRefusal(cp, LocalDate.now(), amount) == null) {
                                JsonObject h = new JsonObject();
                                h.addProperty("couponType", "0");
                                h.addProperty("couponValue", cp.get("amount").getAsString());
                                h.addProperty("couponDesc", cp.get("title").getAsString());
                                hints.add(h);
                            }
                        }
                    }
                } else if (store.flightActivities.has(route)) {
                    hints = store.flightActivities.getAsJsonArray(route);
                }
                JsonObject price = new JsonObject();
                price.addProperty("serviceId", l.priceId());
                price.add(coupons ? "coupons" : "activities", hints);
                prices.add(price);
            }
            JsonObject it = new JsonObject();
            it.add("activityItineraryPrices", prices);
            its.add(it);
        }
        JsonObject r = new JsonObject();
        r.add("activityItineraries", its);
        return r;
    }

    private static JsonObject couponList(JsonArray coupons) {
        JsonObject l = new JsonObject();
        l.addProperty("couponCacheId", "CC" + BackendStore.sha256(GSON.toJson(coupons)).substring(0, 10));
        l.add("coupons", coupons);
        return l;
    }

    private static JsonObject couponItem(JsonObject c) {
        JsonObject i = new JsonObject();
        i.addProperty("couponCode", c.get("couponCode").getAsString());
        i.addProperty("name", c.get("name").getAsString());
        i.addProperty("title", c.get("title").getAsString());
        i.addProperty("preferentialType", "0");   // a fixed amount off ("1" is a rate)
        i.addProperty("preferentialValue", c.get("amount").getAsString());
        i.addProperty("estimatedValue", c.get("amount").getAsString());
        i.addProperty("startDate", c.get("startDate").getAsString() + " 00:00:00");   // yyyy-MM-dd HH:mm:ss, as the app reads it
        i.addProperty("endDate", c.get("endDate").getAsString() + " 23:59:59");
        i.addProperty("status", c.get("used").getAsBoolean() ? "USED" : "UNUSED");
        copy(c, "category", i, "couponCategory");   // the app's codes: "1" and "2" cash (¥), "3" points
        copy(c, "remark", i, "remark");             // its usage rules
        copy(c, "userScopeDesc", i, "userScopeDesc");
        return i;
    }

    // ---- orders and payment ----

    /** OrderParam -> the legs of the user's unpaid order whose flight serves a meal (flightNo, date, meal), or no data
     *  when none does: the pay page offers paid meals only then. */
    private JsonElement paidMealTrips(BackendServer.Req req, Ctx ctx) {
        return serviceLegs(ownOrder(req, ctx, "orderNo"), "meal", true);
    }

    /** FoodPointCanBookRequest {orderNo} -> {bookable}: the user's unpaid order has a leg whose flight serves a meal
     *  (the legs queryMealTrip gives). */
    private JsonElement mealPointCheck(BackendServer.Req req, Ctx ctx) {
        JsonObject r = new JsonObject();
        r.addProperty("bookable", paidMealTrips(req, ctx) != null);
        return r;
    }

    /** FoodPointBookStatusRequest {orderNo} -> {status}: "booked" once the user's order has its meals exchanged for
     *  points, else "0". */
    private JsonElement mealPointStatus(BackendServer.Req req, Ctx ctx) {
        JsonObject r = new JsonObject();
        r.addProperty("status", ownOrder(req, ctx, "orderNo").mealPointsReserved ? "booked" : "0");
        return r;
    }

    /** OrderParam -> the legs of the user's unpaid order whose cabin names a "paidBaggage" allowance, or no data when
     *  none does. */
    private JsonElement paidBaggageTrips(BackendServer.Req req, Ctx ctx) {
        return serviceLegs(ownOrder(req, ctx, "orderNo"), "paidBaggage", false);
    }

    private static JsonElement serviceLegs(BackendStore.Order o, String key, boolean ofFlight) {
        JsonArray legs = new JsonArray();
        for (BackendStore.Leg l : o.legs) {
            JsonObject from = ofFlight ? l.flight : l.cabin;
            if ("WAITING_PAY".equals(o.status) && from.has(key) && !from.get(key).getAsString().isEmpty()) {
                JsonObject leg = new JsonObject();
                leg.addProperty("flightNo", l.flight.get("flightNo").getAsString());
                leg.addProperty("date", l.date.toString());
                leg.add(key, from.get(key));
                legs.add(leg);
            }
        }
        return legs.size() == 0 ? null : legs;
    }

    private BackendStore.Order ownOrder(BackendServer.Req req, Ctx ctx, String field) {
        String code = optString(req.data(), field);
        BackendStore.Order o = code == null ? null : store.order(code, ctx.user());
        if (o == null) {
            throw new ApiError(PARAM_ERROR, "订单不存在", null);
        }
        return o;
    }

    /** PointExCashRequest {ordOrderNo, points, amount, password (RSA), codeToken} -> PointExCashResult (no check messages):
     *  the member's points pay [amount] yuan of its unpaid cash order (points = amount x app.milesPerYuan, the account's
     *  password and a verified SMS code's token asked): the points leave the balance, the order's total drops. */
    private JsonElement pointExCash(BackendServer.Req req, Ctx ctx) {
        JsonObject d = req.data();
        BackendStore.Order o = ownOrder(req, ctx, "ordOrderNo");
        synchronized (smsOutbox) {
            if (!codeTokens.remove(String.valueOf(optString(d, "codeToken")))) {
                throw new ApiError(PARAM_ERROR, "验证码错误，请重新获取", null);
            }
        }
        JsonObject member = store.users.get(ctx.user());
        if (!member.get("password").getAsString().equals(store.decryptPin(optString(d, "password")))) {
            throw new ApiError(WRONG_PASSWORD, "积分密码错误，请重新输入", null);
        }
        synchronized (store) {
            long rate = store.app.get("milesPerYuan").getAsLong();
            long amount = optString(d, "amount") == null ? 0 : Long.parseLong(optString(d, "amount"));
            long points = optString(d, "points") == null ? 0 : Long.parseLong(optString(d, "points"));
            long balance = member.has("accountBalance") ? (long) Double.parseDouble(member.get("accountBalance").getAsString()) : 0;
            if (!"WAITING_PAY".equals(o.status) || o.points > 0 || o.exCash > 0 || amount <= 0 || amount > o.ticketTotal
                    || points != amount * rate || points > balance) {
                throw new ApiError(PARAM_ERROR, "积分抵扣不可用", null);
            }
            member.addProperty("accountBalance", String.valueOf(balance - points));
            o.exCash = amount;
            o.total -= amount;
        }
        return new JsonObject();
    }

    /** QueryTBpayDetailRequest -> QueryTBPayDetailInfo (the older pay page): the order's number, total, travellers and
     *  the seconds left to its pay deadline (status "1" while it can still be paid). */
    private JsonElement pendingDetail(BackendServer.Req req, Ctx ctx) {
        BackendStore.Order o = ownOrder(req, ctx, "orderNo");
        JsonObject r = new JsonObject();
        JsonObject order = new JsonObject();
        JsonObject countDown = new JsonObject();
        synchronized (store) {
            long left = Math.max(0, (o.deadline - System.currentTimeMillis()) / 1000);
            boolean payable = "WAITING_PAY".equals(o.status) && left > 0;
            countDown.addProperty("status", payable ? "1" : "0");
            countDown.addProperty("remainTime", payable ? left : 0);
            StringBuilder names = new StringBuilder();
            for (JsonElement pe : o.passengers) {
                names.append(names.length() > 0 ? "," : "").append(optString(pe.getAsJsonObject(), "showName"));
            }
            order.addProperty("orderNo", o.code);
            order.addProperty("orderPrice", o.total);
            order.addProperty("tripType", o.legs.size() == 1 ? "1" : "2");
            order.addProperty("passNames", names.toString());
            order.addProperty("free", false);
            // A fare a passenger type (PassengerFareDTO): its count, fare, taxes and, in a points order, points.
            JsonArray fares = new JsonArray();
            for (String type : o.perPersonTotal.keySet()) {
                int n = 0;
                for (JsonElement pe : o.passengers) {
                    n += type.equals(optString(pe.getAsJsonObject(), "type")) ? 1 : 0;
                }
                if (n == 0) {
                    continue;
                }
                long points = 0;
                for (BackendStore.Leg leg : o.legs) {
                    points += o.points > 0 ? milePoints(leg, type) : 0;
                }
                JsonObject fare = new JsonObject();
                fare.addProperty("passengerType", type);
                fare.addProperty("quantity", n);
                fare.addProperty("tktAmount", o.perPersonBase.get(type));
                fare.addProperty("totalTax", o.perPersonTotal.get(type) - o.perPersonBase.get(type));
                fare.addProperty("consumePoint", points);
                fares.add(fare);
            }
            order.add("passengerFares", fares);
            // Points for cash (a member's cash order): the most yuan the member's points pay (app.milesPerYuan a yuan), up
            // to the tickets' total; once used, the order's exchange.
            long rate = store.app.get("milesPerYuan").getAsLong();
            JsonObject member = store.users.get(o.userCode);
            long balance = member.has("accountBalance") ? (long) Double.parseDouble(member.get("accountBalance").getAsString()) : 0;
            long cash = o.exCash > 0 ? o.exCash : Math.min(balance / rate, o.ticketTotal);
            if (o.points == 0 && cash > 0) {
                JsonObject ex = new JsonObject();
                ex.addProperty("point", String.valueOf(cash * rate));
                ex.addProperty("cash", String.valueOf(cash));
                JsonArray options = new JsonArray();
                options.add(ex);
                JsonArray tips = new JsonArray();
                tips.add("每" + rate + "积分抵扣1元");
                r.addProperty("pointExCashStatus", o.exCash > 0 ? "exchanged" : "exchangeable");
                r.add("pointExCash", ex);
                r.add("pointExCashOption", options);
                r.add("pointExCashTips", tips);
            }
            JsonObject tripInfo = new JsonObject();
            for (int i = 0; i < o.legs.size() && i < 2; i++) {
                BackendStore.Leg leg = o.legs.get(i);
                JsonObject f = leg.flight;
                int across = f.get("acrossDay").getAsInt();
                JsonObject plane = new JsonObject();
                plane.addProperty("fltNo", f.get("flightNo").getAsString());
                plane.addProperty("airline", f.get("airline").getAsString());
                plane.addProperty("baseCabinName", optString(leg.cabin, "fareFamilyName"));
                plane.addProperty("cabinCode", optString(leg.cabin, "bookingClass"));
                JsonArray nodes = new JsonArray();
                String[][] ends = {{"org", "origin", "departure", "0"}, {"dst", "destination", "arrival", String.valueOf(across)}};
                for (String[] e : ends) {
                    JsonObject airport = store.airports.get(f.get(e[1]).getAsString());
                    JsonObject place = new JsonObject();
                    place.addProperty("airCode", airport.get("code").getAsString());
                    place.addProperty("name", airport.get("name").getAsString());
                    place.addProperty("cityName", airport.get("city").getAsString());
                    place.addProperty("displayName", airport.get("name").getAsString());
                    place.addProperty("terminal", f.get(e[2] + "Terminal").getAsString());
                    place.addProperty("date", leg.date.plusDays(Integer.parseInt(e[3])).toString());
                    place.addProperty("time", f.get(e[2] + "Time").getAsString());
                    JsonObject node = new JsonObject();
                    node.addProperty("type", e[0]);
                    node.add("place", place);
                    node.add("plane", plane);
                    nodes.add(node);
                }
                JsonObject seg = new JsonObject();
                seg.add("flightNodes", nodes);
                seg.addProperty("familyName", optString(leg.cabin, "fareFamilyName"));
                if (o.points > 0) { // a points order: its fare's promotion
                    copy(leg.cabin, "promotionCodes", seg, "promotionCodes");
                    copy(leg.cabin, "promotionName", seg, "promotionName");
                }
                JsonArray segs = new JsonArray();
                segs.add(seg);
                JsonObject segInfo = new JsonObject();
                segInfo.addProperty("acrossDay", String.valueOf(across));
                segInfo.addProperty("showAcrossDay", across > 0);
                JsonObject trip = new JsonObject();
                trip.add("flightSegs", segs);
                trip.add("flightSegInfo", segInfo);
                tripInfo.add(i == 0 ? "goTrip" : "rtTrip", trip);
            }
            r.add("tripInfo", tripInfo);
        }
        r.addProperty("orderNo", o.code);
        r.add("order", order);
        r.add("countDown", countDown);
        return r;
    }

    /** OrderRequest -> OrderDetailResult with the reservation as booked. */
    private JsonElement orderDetail(BackendServer.Req req, Ctx ctx) {
        BackendStore.Order o = ownOrder(req, ctx, "reservationCode");
        JsonObject r = new JsonObject();
        r.addProperty("code", "0000");
        r.addProperty("status", "SUCCESS");
        r.addProperty("message", "");
        r.addProperty("ojErrorCode", "");
        r.addProperty("success", true);
        r.addProperty("orderChannel", o.channel);
        synchronized (store) {
            r.add("reservation", reservation(o));
        }
        return r;
    }

    private JsonObject reservation(BackendStore.Order o) {
        JsonObject r = new JsonObject();
        r.addProperty("code", o.code);
        r.addProperty("seller", "APP");
        r.addProperty("orderType", "AIR"); // a plain flight order ("HB" is the hotel/standby kind, offered only isGrab pay types)
        r.addProperty("creationDate", String.valueOf(o.created));
        r.addProperty("status", o.status);
        r.addProperty("pnr", o.pnr);
        r.addProperty("source", "APP");
        r.addProperty("airline", o.legs.get(0).flight.get("airline").getAsString());
        r.addProperty("type", "DOM");
        r.addProperty("tripType", o.legs.size() == 1 ? "1" : "2");
        r.add("customer", customer(o.customer));
        JsonArray travelers = new JsonArray();
        int i = 0;
        for (JsonElement pe : o.passengers) {
            travelers.add(traveler(o, pe.getAsJsonObject(), ++i));
        }
        r.add("travelers", travelers);
        JsonArray payments = new JsonArray();
        if ("TICKET_OUT".equals(o.status)) {
            JsonObject pay = new JsonObject();
            pay.addProperty("id", "PAY" + o.code);
            pay.addProperty("tradeNo", "T" + o.code);
            pay.addProperty("amountPaid", String.valueOf(o.total));
            pay.addProperty("currencyCode", "CNY");
            pay.addProperty("payStatus", "PAY_SUCCESS");
            pay.addProperty("payTime", String.valueOf(o.paidAt));
            payments.add(pay);
            r.addProperty("paidValue", String.valueOf(o.total));
            r.addProperty("payTime", String.valueOf(o.paidAt));
        } else {
            r.addProperty("paidValue", "0");
        }
        r.add("payments", payments);
        long base = 0;
        for (JsonElement pe : o.passengers) {
            base += o.perPersonBase.get(optString(pe.getAsJsonObject(), "type"));
        }
        r.addProperty("baseFare", String.valueOf(base));
        r.addProperty("baseFareCurrency", "CNY");
        r.addProperty("totalFare", String.valueOf(o.total));
        r.addProperty("totalFareCurrency", "CNY");
        r.addProperty("paidValueCurrency", "CNY");
        r.addProperty("payNowValue", "WAITING_PAY".equals(o.status) ? String.valueOf(o.total) : "0");
        r.addProperty("payNowValueCurrency", "CNY");
        r.addProperty("payDeadline", o.deadline);
        r.addProperty("systime", String.valueOf(System.currentTimeMillis()));
        JsonArray actions = new JsonArray();
        if ("WAITING_PAY".equals(o.status)) {
            actions.add("PAY");
            actions.add("CANCEL");
        }
        r.add("actions", actions);
        r.addProperty("changeable", false);
        r.addProperty("notCancelFlag", !"WAITING_PAY".equals(o.status));
        JsonObject detail = new JsonObject();
        JsonObject ticket = new JsonObject();
        ticket.addProperty("totalAmount", String.valueOf(o.ticketTotal));
        JsonArray tps = new JsonArray();
        for (String type : PAX_TYPES) {
            int n = 0;
            for (JsonElement pe : o.passengers) {
                if (type.equals(optString(pe.getAsJsonObject(), "type"))) {
                    n++;
                }
            }
            if (n > 0) {
                JsonObject tp = new JsonObject();
                tp.addProperty("travelerType", type);
                tp.addProperty("quantity", n);
                tp.addProperty("baseFare", String.valueOf(o.perPersonBase.get(type)));
                tp.addProperty("totalFare", String.valueOf(o.perPersonTotal.get(type)));
                tp.addProperty("totalFareCurrency", "CNY");
                tp.add("taxs", legsTaxes(type, o.legs.size()));
                tps.add(tp);
            }
        }
        ticket.add("travelerPrices", tps);
        detail.add("ticketPriceDetail", ticket);
        detail.addProperty("insurenceAmount", "0");
        detail.addProperty("seatAmount", "0");
        detail.addProperty("bagsAmount", "0");
        detail.addProperty("couponsAmount", String.valueOf(o.couponAmount));
        detail.addProperty("couponsDiscount", String.valueOf(o.couponAmount));
        r.add("orderPriceDetail", detail);
        return r;
    }

    private JsonArray legsTaxes(String type, int legCount) {
        JsonArray out = new JsonArray();
        for (JsonElement t : taxArray(type)) {
            JsonObject o = t.getAsJsonObject().deepCopy();
            o.addProperty("amount", String.valueOf(o.get("amount").getAsLong() * legCount));
            out.add(o);
        }
        return out;
    }

    private static JsonObject customer(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"id", "firstName", "lastName", "name", "email", "mobile", "phone", "areaCode"}) {
            copy(c, k, o, k);
        }
        if (!o.has("lastName") && !o.has("firstName") && o.has("name")) {
            o.addProperty("lastName", "");
            o.addProperty("firstName", o.get("name").getAsString());
        }
        return o;
    }

    private JsonObject traveler(BackendStore.Order o, JsonObject p, int index) {
        String type = optString(p, "type");
        JsonObject t = new JsonObject();
        t.addProperty("id", optString(p, "id") == null ? String.valueOf(index) : optString(p, "id"));
        t.addProperty("name", passengerName(p));
        for (String k : new String[] {"gender", "dateOfBirth", "mobile", "areaCode", "idNo", "idNoType", "idNoExpiryDate",
                "idNoCountryCode", "countryCode"}) {
            copy(p, k, t, k);
        }
        copy(p, "lastNameCn", t, "lastName");
        copy(p, "firstNameCn", t, "firstName");
        t.addProperty("type", type);
        t.addProperty("donatePax", false);
        JsonArray groups = new JsonArray();
        JsonArray allSegs = new JsonArray();
        int legIndex = 0;
        for (BackendStore.Leg leg : o.legs) {
            legIndex++;
            JsonObject seg = orderSegment(o, leg, type, index, legIndex);
            allSegs.add(seg);
            long base = BackendStore.baseFare(leg, type);
            JsonObject g = new JsonObject();
            g.addProperty("id", "G" + legIndex);
            g.addProperty("odId", "OD" + legIndex);
            g.addProperty("baseFare", String.valueOf(base));
            g.addProperty("baseFareCurrency", "CNY");
            g.addProperty("totalTaxFee", String.valueOf(store.taxTotal(type)));
            g.addProperty("totalTaxFeeCurrency", "CNY");
            g.addProperty("totalFare", String.valueOf(base + store.taxTotal(type)));
            g.addProperty("totalFareCurrency", "CNY");
            g.add("taxs", taxArray(type));
            JsonArray segs = new JsonArray();
            segs.add(seg);
            g.add("flightSegments", segs);
            g.addProperty("status", o.status);
            g.addProperty("changeable", false);
            g.addProperty("acrossDay", leg.flight.get("acrossDay").getAsInt());
            groups.add(g);
        }
        t.add("flightSegments", allSegs);
        t.add("flightSegmentGroups", groups);
        t.addProperty("changeable", false);
        return t;
    }

    private JsonObject orderSegment(BackendStore.Order o, BackendStore.Leg leg, String type, int paxIndex, int legIndex) {
        JsonObject f = leg.flight;
        String airline = f.get("airline").getAsString();
        String no = f.get("flightNo").getAsString();
        long base = BackendStore.baseFare(leg, type);
        JsonObject s = new JsonObject();
        s.addProperty("id", itineraryId(leg) + ".1");
        s.addProperty("flightNumber", no.substring(airline.length()));
        s.addProperty("marketingAirlineCode", airline);
        s.addProperty("marketingAirlineName", airlineName(airline));
        s.addProperty("marketingFlightNumber", no); // the full number (airline code too), as the pay page shows it
        s.addProperty("operatingAirlineCode", airline);
        s.addProperty("operatingAirlineName", airlineName(airline));
        s.addProperty("departureDate", leg.date + " " + f.get("departureTime").getAsString() + ":00"); // yyyy-MM-dd HH:mm:ss, as the app reads it
        s.addProperty("duration", minutes(f.get("arrivalTime").getAsString()) + f.get("acrossDay").getAsInt() * 24 * 60 - minutes(f.get("departureTime").getAsString()));
        s.addProperty("departureTerminal", f.get("departureTerminal").getAsString());
        s.addProperty("departureAirportCode", f.get("origin").getAsString());
        s.addProperty("departureAirportName", store.airports.get(f.get("origin").getAsString()).get("name").getAsString());
        s.addProperty("arrivalDate", leg.date.plusDays(f.get("acrossDay").getAsInt()) + " " + f.get("arrivalTime").getAsString() + ":00");
        s.addProperty("arrivalTerminal", f.get("arrivalTerminal").getAsString());
        s.addProperty("arrivalAirportCode", f.get("destination").getAsString());
        s.addProperty("arrivalAirportName", store.airports.get(f.get("destination").getAsString()).get("name").getAsString());
        s.addProperty("aircraftCode", f.get("aircraftCode").getAsString());
        s.addProperty("aircraftName", f.get("aircraftName").getAsString());
        s.addProperty("displayAircraftName", f.get("aircraftName").getAsString());
        s.addProperty("stopQuantity", "0");
        s.addProperty("baseFare", String.valueOf(base));
        s.addProperty("totalFare", String.valueOf(base + store.taxTotal(type)));
        s.addProperty("baseFareCurrency", "CNY");
        s.addProperty("totalFareCurrency", "CNY");
        s.addProperty("fareFamilyCode", leg.cabin.get("fareFamilyCode").getAsString());
        s.addProperty("fareFamilyName", leg.cabin.get("fareFamilyName").getAsString());
        s.addProperty("bookingClass", leg.cabin.get("bookingClass").getAsString());
        s.addProperty("cabinClass", leg.cabin.get("cabinClass").getAsString());
        s.addProperty("cabinClassCode", leg.cabin.get("cabinClass").getAsString());
        s.addProperty("cabinClassName", cabinName(leg.cabin.get("cabinClass").getAsString()));
        s.addProperty("originDestinationId", "OD" + legIndex);
        s.addProperty("pnr", o.pnr);
        s.addProperty("status", o.status);
        s.addProperty("international", false);
        s.addProperty("mealCode", optString(f, "meal")); // none when the flight has no meal
        s.addProperty("mealService", optString(f, f.has("mealText") ? "mealText" : "meal"));
        JsonArray benefits = new JsonArray(); // the booked cabin's rights of this traveller's type
        for (JsonElement b : leg.cabin.has("benefits") ? leg.cabin.getAsJsonArray("benefits") : new JsonArray()) {
            if (java.util.Objects.equals(type, optString(b.getAsJsonObject(), "passengerType"))) {
                benefits.add(b);
            }
        }
        s.add("benefits", benefits);
        if ("TICKET_OUT".equals(o.status)) {
            s.addProperty("ticketNumber", ticketNo(o, paxIndex));
            s.addProperty("ticketStatus", "OPEN FOR USE");
        }
        return s;
    }

    private static String cabinName(String cls) {
        return "C".equals(cls) || "F".equals(cls) ? "公务舱" : "W".equals(cls) ? "超级经济舱" : "经济舱";
    }

    private String ticketNo(BackendStore.Order o, int paxIndex) {
        String prefix = store.airlines.size() > 0 ? store.airlines.get(0).getAsJsonObject().get("airTicket").getAsString() : "999";
        long n = Math.abs(Long.parseLong(BackendStore.sha256(o.code).substring(0, 12), 16)) % 10_000_000_000L;
        return prefix + "-" + String.format("%010d", (n + paxIndex) % 10_000_000_000L);
    }

    /** PendingOrderResult: the user's unpaid orders that are not past their pay deadline. */
    private JsonElement pendingOrders(BackendServer.Req req, Ctx ctx) {
        JsonArray datas = new JsonArray();
        synchronized (store) {
            for (BackendStore.Order o : store.orders) {
                if (!o.userCode.equals(ctx.user()) || !"WAITING_PAY".equals(o.status)) {
                    continue;
                }
                datas.add(pendingOrder(o));
            }
        }
        JsonObject r = new JsonObject();
        r.add("datas", datas);
        return r;
    }

    /** TBPayRequest -> QueryTBPayInfo: the user's newest unpaid order as {order: {orderNo, orderChannel, aeOrder (a TC
     *  order: tcOrder)}}; none: 0001, which the app takes as "no pay notice" (a success without order keeps it). */
    private JsonElement userPendingOrder(BackendServer.Req req, Ctx ctx) {
        BackendStore.Order newest = null;
        synchronized (store) {
            for (BackendStore.Order o : store.orders) {
                if (o.userCode.equals(ctx.user()) && "WAITING_PAY".equals(o.status) && (newest == null || o.created >= newest.created)) {
                    newest = o;
                }
            }
        }
        if (newest == null) {
            throw new ApiError(PARAM_ERROR, "暂无待支付订单", null);
        }
        JsonObject p = pendingOrder(newest);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", newest.code);
        order.add("orderChannel", p.get("orderChannel"));
        order.add("TC".equals(newest.channel) ? "tcOrder" : "aeOrder", p);
        JsonObject r = new JsonObject();
        r.add("order", order);
        return r;
    }

    /** A PendingOrder: code, channel (AE, TC), pay deadline and a trip a leg (segType G, then R) whose segment names its
     *  departure and arrival cities. */
    private JsonObject pendingOrder(BackendStore.Order o) {
        JsonObject p = new JsonObject();
        p.addProperty("code", o.code);
        p.addProperty("orderChannel", "TC".equals(o.channel) ? "TC" : "AE");
        p.addProperty("payDeadline", o.deadline);
        p.addProperty("source", "APP");
        JsonArray trips = new JsonArray();
        int i = 0;
        for (BackendStore.Leg leg : o.legs) {
            JsonObject seg = new JsonObject();
            seg.addProperty("orgCode", leg.flight.get("origin").getAsString());
            seg.addProperty("dstCode", leg.flight.get("destination").getAsString());
            seg.addProperty("departure", store.airports.get(leg.flight.get("origin").getAsString()).get("city").getAsString());
            seg.addProperty("arrival", store.airports.get(leg.flight.get("destination").getAsString()).get("city").getAsString());
            seg.addProperty("flightNumber", leg.flight.get("flightNo").getAsString());
            JsonArray segs = new JsonArray();
            segs.add(seg);
            JsonObject trip = new JsonObject();
            trip.addProperty("lc", false);
            trip.addProperty("segCode", String.valueOf(++i));
            trip.addProperty("segType", i == 1 ? "G" : "R");
            trip.add("segments", segs);
            trips.add(trip);
        }
        p.add("trips", trips);
        return p;
    }

    /** OrderRequest -> OrderCancelResult; only an unpaid order can be cancelled. */
    private JsonElement cancelOrder(BackendServer.Req req, Ctx ctx) {
        BackendStore.Order o = ownOrder(req, ctx, "reservationCode");
        if (!"WAITING_PAY".equals(o.status)) {
            throw new ApiError(PARAM_ERROR, "该订单不能取消", null);
        }
        store.cancel(o);
        JsonObject r = new JsonObject();
        r.addProperty("code", "0000");
        r.addProperty("status", o.status);
        r.addProperty("message", "订单已取消");
        r.addProperty("ojErrorCode", "");
        r.addProperty("success", true);
        return r;
    }

    /**
     * PayToPayRequest: a plain stand-in. It names the order's trade but hands out no payment
     * link or data, so nothing can be paid and the order stays WAITING_PAY.
     */
    private JsonElement payToPay(BackendServer.Req req, Ctx ctx) {
        BackendStore.Order o = ownOrder(req, ctx, "orderNo");
        if (!"WAITING_PAY".equals(o.status)) {
            throw new ApiError(PARAM_ERROR, "该订单无需支付", null);
        }
        JsonObject r = new JsonObject();
        r.addProperty("orderNo", o.code);
        r.addProperty("bizTradeNo", "T" + o.code);
        return r;
    }

    /** OTAPayToPayRequest {orderNo, payType, payAmount, orderType, orderChannel}: a TC order's unpaid total, asked in
     *  full; it hands out no pay data (wechatApp / alipayApp), so the order stays WAITING_PAY. */
    private JsonElement otaPayToPay(BackendServer.Req req, Ctx ctx) {
        BackendStore.Order o = ownOrder(req, ctx, "orderNo");
        JsonElement amount = req.data().has("payAmount") ? req.data().getAsJsonObject("payAmount").get("totalAmount") : null;
        if (!"WAITING_PAY".equals(o.status) || !"TC".equals(o.channel) || amount == null || amount.getAsLong() != o.total) {
            throw new ApiError(PARAM_ERROR, "该订单无需支付", null);
        }
        JsonObject r = new JsonObject();
        r.add("payData", new JsonObject());
        return r;
    }

    /** updatePayStatus / notifyResult: acknowledged; they never mark an order paid. */
    private JsonElement payAck(BackendServer.Req req, Ctx ctx) {
        ctx.user();
        return null;
    }

    // ---- trips ----

    /** TripListData: the user's own upcoming legs of paid (ticketed) orders, one item per traveler. */
    private JsonElement trips(BackendServer.Req req, Ctx ctx) {
        JsonObject user = store.users.get(ctx.user());
        JsonArray items = new JsonArray();
        LocalDate today = LocalDate.now();
        synchronized (store) {
            for (BackendStore.Order o : store.orders) {
                if (!o.userCode.equals(ctx.user()) || !"TICKET_OUT".equals(o.status)) {
                    continue;
                }
                int paxIndex = 0;
                for (JsonElement pe : o.passengers) {
                    JsonObject p = pe.getAsJsonObject();
                    paxIndex++;
                    JsonArray infos = new JsonArray();
                    int legIndex = 0;
                    for (BackendStore.Leg leg : o.legs) {
                        legIndex++;
                        if (leg.date.isBefore(today)) {
                            continue;
                        }
                        infos.add(tripItem(o, leg, p, paxIndex, legIndex));
                    }
                    if (infos.size() == 0) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("nameCn", passengerName(p));
                    copy(p, "lastNameEn", item, "surName");
                    copy(p, "firstNameEn", item, "givenName");
                    copy(p, "idNo", item, "idNo");
                    copy(p, "idNoType", item, "idType");
                    item.addProperty("price", String.valueOf(o.perPersonTotal.get(optString(p, "type"))));
                    item.addProperty("state", "OPEN FOR USE");
                    item.addProperty("isSelf", user.get("idNo").getAsString().equals(optString(p, "idNo")));
                    JsonObject go = new JsonObject();
                    go.add("flightInfos", infos);
                    go.addProperty("lc", false);
                    item.add("goTrip", go);
                    items.add(item);
                }
            }
        }
        JsonObject passengers = new JsonObject();
        passengers.add("item", items);
        JsonObject r = new JsonObject();
        r.add("passengers", passengers);
        r.addProperty("dataSource", "APP");
        return r;
    }

    /** The user's paid leg with this flight number and departure date (yyyy-MM-dd), for the ticket given (any of the
     *  order's tickets when ticketNo is empty): {order, leg, passenger index}; null when the user holds no such leg. */
    private Object[] userLeg(String user, String flightNo, String date, String ticketNo) {
        synchronized (store) {
            for (BackendStore.Order o : store.orders) {
                if (!o.userCode.equals(user) || !"TICKET_OUT".equals(o.status)) {
                    continue;
                }
                for (BackendStore.Leg leg : o.legs) {
                    if (!leg.flight.get("flightNo").getAsString().equals(flightNo)
                            || (date != null && !date.isEmpty() && !leg.date.toString().equals(date))) {
                        continue;
                    }
                    for (int pax = 1; pax <= o.passengers.size(); pax++) {
                        if (ticketNo == null || ticketNo.isEmpty() || ticketNo(o, pax).equals(ticketNo)) {
                            return new Object[] {o, leg, pax};
                        }
                    }
                }
            }
        }
        return null;
    }

    private static java.time.LocalDateTime legDeparture(BackendStore.Leg leg) {
        return leg.date.atTime(java.time.LocalTime.parse(leg.flight.get("departureTime").getAsString()));
    }

    private static java.time.LocalDateTime legArrival(BackendStore.Leg leg) {
        return leg.date.plusDays(leg.flight.get("acrossDay").getAsInt())
                .atTime(java.time.LocalTime.parse(leg.flight.get("arrivalTime").getAsString()));
    }

    private Object[] requiredLeg(Ctx ctx, String flightNo, String date, String ticketNo) {
        Object[] found = userLeg(ctx.user(), flightNo, date, ticketNo);
        if (found == null) {
            throw new ApiError(PARAM_ERROR, "未找到该行程", null);
        }
        return found;
    }

    /** IncomingTripStatusRequest {orgCode, dstCode, depDate, flightNo, ticketNo} -> the status of the user's leg by the
     *  clock: planned (SCH) before departure, in the air (DEP) until arrival, then landed (ARR, arrStatus ARR); times
     *  are the schedule's, actual ones set once passed. */
    private JsonElement tripStatus(BackendServer.Req req, Ctx ctx) {
        JsonObject d = req.data();
        BackendStore.Leg leg = (BackendStore.Leg) requiredLeg(ctx, optString(d, "flightNo"), optString(d, "depDate"), optString(d, "ticketNo"))[1];
        JsonObject r = new JsonObject();
        r.add("flightInfo", legStatus(leg));
        return r;
    }

    /** AirNetRequest {datoplocal, flightNo[]} -> AirNetResult: flightNetworks, one a flight of the data file asked for on
     *  that day, hasInternet / hasLAN from its "network" ("wifi", "lan"; none: neither). */
    private JsonElement flightNetwork(BackendServer.Req req, Ctx ctx) {
        String day = optString(req.data(), "datoplocal");
        JsonElement nos = req.data().get("flightNo");
        JsonArray out = new JsonArray();
        for (JsonElement no : nos == null || !nos.isJsonArray() ? new JsonArray() : nos.getAsJsonArray()) {
            JsonObject f = store.flight(no.getAsString());
            if (f == null) {
                continue;
            }
            JsonObject n = new JsonObject();
            n.addProperty("flightNo", f.get("flightNo").getAsString());
            n.addProperty("depStn", f.get("origin").getAsString());
            n.addProperty("arrStn", f.get("destination").getAsString());
            n.addProperty("datop", day);
            n.addProperty("datopChn", day);
            n.addProperty("datoplocal", day);
            n.addProperty("hasInternet", "wifi".equals(optString(f, "network")));
            n.addProperty("hasLAN", "lan".equals(optString(f, "network")));
            out.add(n);
        }
        JsonObject r = new JsonObject();
        r.add("flightNetworks", out);
        r.addProperty("ok", true);
        return r;
    }

    /** TripRequest {ticketNo, flightNo, deptDate (yyyyMMdd), orgCode, dstCode} -> TripStatusData {flightInfos}: the user's leg's
     *  status as getStatusNew gives it, with its arrival date, days across and weekdays. */
    private JsonElement tripStatusNew(BackendServer.Req req, Ctx ctx) {
        JsonObject d = req.data();
        String date = optString(d, "deptDate"); // yyyyMMdd
        date = date == null || date.isEmpty() ? date : LocalDate.parse(date, java.time.format.DateTimeFormatter.BASIC_ISO_DATE).toString();
        BackendStore.Leg leg = (BackendStore.Leg) requiredLeg(ctx, optString(d, "flightNo"), date, optString(d, "ticketNo"))[1];
        JsonObject info = legStatus(leg);
        LocalDate arrDate = legArrival(leg).toLocalDate();
        info.addProperty("arrDate", arrDate.toString());
        info.addProperty("spanDays", leg.flight.get("acrossDay").getAsString());
        info.addProperty("weekDayOrg", weekDay(leg.date));
        info.addProperty("weekDayDst", weekDay(arrDate));
        JsonArray infos = new JsonArray();
        infos.add(info);
        JsonObject r = new JsonObject();
        r.add("flightInfos", infos);
        return r;
    }

    /** TripRequest {ticketNo, flightNo, deptDate (yyyyMMdd)} -> CheckInTableData: while the user's leg is open for
     *  check-in, flightTerminal with its terminals and its flight's checkIn counter (checkInTable) and gate (boardGate);
     *  else no flightTerminal. */
    private JsonElement tripCounterAndGate(BackendServer.Req req, Ctx ctx) {
        JsonObject d = req.data();
        String date = LocalDate.parse(optString(d, "deptDate"), java.time.format.DateTimeFormatter.BASIC_ISO_DATE).toString();
        BackendStore.Leg leg = (BackendStore.Leg) requiredLeg(ctx, optString(d, "flightNo"), date, optString(d, "ticketNo"))[1];
        JsonObject c = leg.flight.getAsJsonObject("checkIn");
        JsonObject r = new JsonObject();
        if (c != null && "OPEN".equals(BackendStore.checkInState(leg))) {
            JsonObject t = new JsonObject();
            copy(leg.flight, "departureTerminal", t, "orgTerminal");
            copy(leg.flight, "arrivalTerminal", t, "dstTerminal");
            copy(c, "counter", t, "checkInTable");
            copy(c, "gate", t, "boardGate");
            r.add("flightTerminal", t);
        }
        return r;
    }

    /** Check-in ticket lookup {ticketNo} of the user's paid ticket -> CheckInTripData with that ticket and its legs, each
     *  with tourIndex (its number), airlineCode and, once checked in (BackendServer.checkIn), seatNo; the ID-card one
     *  (mppSeat/detr) as ticketInfos/tourinfo with withinTime (open for check-in), the check-in ones (detrticket) as
     *  ticketsInfo/tours with checkInStatus (CHECKEDIN once checked in, else OPEN FOR USE) and epassFlag (checked in). */
    private JsonElement checkInTicket(BackendServer.Req req, Ctx ctx, boolean checkIn) {
        String ticketNo = optString(req.data(), "ticketNo");
        String user = ctx.user();
        JsonArray tours = new JsonArray();
        synchronized (store) {
            for (BackendStore.Order o : store.orders) {
                for (int p = 1; o.userCode.equals(user) && "TICKET_OUT".equals(o.status) && p <= o.passengers.size(); p++) {
                    for (int l = 1; ticketNo(o, p).equals(ticketNo) && l <= o.legs.size(); l++) {
                        String seat = o.seats.get(l + "/" + p);
                        JsonObject t = new JsonObject();
                        t.addProperty("tourIndex", String.valueOf(l));
                        t.addProperty("airlineCode", o.legs.get(l - 1).flight.get("airline").getAsString());
                        t.addProperty("seatNo", seat);
                        if (checkIn) {
                            t.addProperty("checkInStatus", seat == null ? "OPEN FOR USE" : "CHECKEDIN");
                            t.addProperty("epassFlag", seat != null);
                        } else {
                            t.addProperty("withinTime", "OPEN".equals(BackendStore.checkInState(o.legs.get(l - 1))));
                        }
                        tours.add(t);
                    }
                }
            }
        }
        if (tours.size() == 0) {
            throw new ApiError(PARAM_ERROR, "未找到该客票", null);
        }
        JsonObject info = new JsonObject();
        info.addProperty("ticketNo", ticketNo);
        info.add(checkIn ? "tours" : "tourinfo", tours);
        JsonArray infos = new JsonArray();
        infos.add(info);
        JsonObject r = new JsonObject();
        r.add(checkIn ? "ticketsInfo" : "ticketInfos", infos);
        return r;
    }

    /** "周一" .. "周日", the weekday the app's trip answers give. */
    private static String weekDay(LocalDate date) {
        return "周" + "一二三四五六日".charAt(date.getDayOfWeek().getValue() - 1);
    }

    /** BordInfoRequest {bordInfo}: a scanned boarding pass (IATA BCBP: from, to, carrier, flight number, day of the
     *  year, seat at their fixed places) -> BordInfo {flightNo, flightDate, seatNo} of the data file's flight on the
     *  day of the year nearest today; a flight the data file has not on that day, or any other text: 0001. */
    private JsonElement boardingPass(BackendServer.Req req, Ctx ctx) {
        String pass = optString(req.data(), "bordInfo");
        List<JsonObject> flights = new ArrayList<>();
        LocalDate date = null;
        if (pass != null && pass.length() >= 52 && pass.startsWith("M") && pass.substring(39, 52).matches("[0-9 ]{3}\\d[A-Z ]\\d{3}[A-Z]\\d{3}[A-Z]")) {
            LocalDate today = LocalDate.now();
            date = today.withDayOfYear(1).plusDays(Integer.parseInt(pass.substring(44, 47)) - 1);
            date = date.isAfter(today.plusMonths(6)) ? date.minusYears(1) : date.isBefore(today.minusMonths(6)) ? date.plusYears(1) : date;
            String flightNo = pass.substring(36, 39).trim() + Integer.parseInt(pass.substring(39, 43).trim());
            flights = store.findFlights(pass.substring(30, 33), pass.substring(33, 36), date, flightNo);
        }
        if (flights.isEmpty()) {
            throw new ApiError(PARAM_ERROR, "未找到该登机牌的航班", null);
        }
        JsonObject r = new JsonObject();
        r.addProperty("flightNo", flights.get(0).get("flightNo").getAsString());
        r.addProperty("flightDate", date.toString());
        r.addProperty("seatNo", pass.substring(48, 52).replaceFirst("^0+", ""));
        return r;
    }

    /** ScanRequest {channel, token} of a scanned app link -> ScanResponse {deeplink}: the app's deep link to the page that
     *  the data file's app.scanCodes entry of that channel and token names (its url an h5.files page); any other code: 0001. */
    private JsonElement scanAnalysis(BackendServer.Req req, Ctx ctx) {
        for (JsonElement e : store.app.getAsJsonArray("scanCodes")) {
            JsonObject code = e.getAsJsonObject();
            if (code.get("channel").getAsString().equals(optString(req.data(), "channel"))
                    && code.get("token").getAsString().equals(optString(req.data(), "token"))) {
                JsonObject r = new JsonObject();
                r.addProperty("deeplink", "hna2app://app.hnar.com?actionType=" + code.get("actionType").getAsString() + "&url="
                        + java.net.URLEncoder.encode(baseUrl + code.get("url").getAsString(), StandardCharsets.UTF_8));
                return r;
            }
        }
        throw new ApiError(PARAM_ERROR, "二维码已失效", null);
    }

    /** The status of a paid leg by the clock: planned (SCH) before departure, in the air (DEP) until arrival, then
     *  landed (ARR, arrStatus ARR); times are the schedule's, actual ones set once passed. */
    private JsonObject legStatus(BackendStore.Leg leg) {
        JsonObject f = leg.flight;
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        java.time.LocalDateTime dep = legDeparture(leg);
        java.time.LocalDateTime arr = legArrival(leg);
        String std = f.get("departureTime").getAsString();
        String sta = f.get("arrivalTime").getAsString();
        JsonObject info = new JsonObject();
        info.addProperty("flightNo", f.get("flightNo").getAsString());
        info.addProperty("flightDate", leg.date.toString());
        info.addProperty("depCode", f.get("origin").getAsString());
        info.addProperty("arrCode", f.get("destination").getAsString());
        info.addProperty("depCity", store.airports.get(f.get("origin").getAsString()).get("city").getAsString());
        info.addProperty("arrCity", store.airports.get(f.get("destination").getAsString()).get("city").getAsString());
        info.addProperty("std", std);
        info.addProperty("stdCn", leg.date + " " + std);
        info.addProperty("sta", sta);
        info.addProperty("etd", std);
        info.addProperty("eta", sta);
        info.addProperty("airplaneStyle", f.get("aircraftName").getAsString());
        info.addProperty("status", "0");
        info.addProperty("isWatting", 0);
        info.addProperty("gateShow", false);
        if (now.isBefore(dep)) {
            info.addProperty("depStatus", "SCH");
            info.addProperty("arrStatus", "SCH");
            info.addProperty("statusText", "计划");
        } else if (now.isBefore(arr)) {
            info.addProperty("depStatus", "DEP");
            info.addProperty("arrStatus", "DEP");
            info.addProperty("atd", std);
            info.addProperty("statusText", "飞行中");
        } else {
            info.addProperty("depStatus", "ARR");
            info.addProperty("arrStatus", "ARR");
            info.addProperty("atd", std);
            info.addProperty("ata", sta);
            info.addProperty("statusText", "已到达");
        }
        return info;
    }

    /** CheckInSeatRequest {orgCode, dstCode, depDate, flightNo, ticketNo} -> the check-in state of the ticket's leg:
     *  check-in opens 48 hours before departure and closes 45 minutes before it (NOOPENED, OPEN, CLOSED); the check-in
     *  menu shows while it is open; no seat is taken (the stand-in keeps no check-ins); paid seats are offered on
     *  fares that sell extras. */
    private JsonElement tripCheckInSeat(BackendServer.Req req, Ctx ctx) {
        JsonObject d = req.data();
        BackendStore.Leg leg = (BackendStore.Leg) requiredLeg(ctx, optString(d, "flightNo"), optString(d, "depDate"), optString(d, "ticketNo"))[1];
        String state = BackendStore.checkInState(leg);
        JsonObject r = new JsonObject();
        r.addProperty("checkInStatus", state);
        r.addProperty("checkinIsOpen", "OPEN".equals(state) ? "1" : "0");
        r.addProperty("isCkMenuShow", "OPEN".equals(state) ? "1" : "0");
        r.addProperty("ckMenuText", "OPEN".equals(state) ? "办理值机" : "");
        r.addProperty("isGMJS", false);
        r.addProperty("canChangeSeat", false);
        r.addProperty("eboardPass", false);
        r.addProperty("showPartner", false);
        r.addProperty("isPreferSeatsShow", leg.cabin.has("ancillaries"));
        return r;
    }

    /** CheckInBoardRequest {orgCode, dstCode, depDate, flightNo, ticketNo} -> the terminals of the ticket's leg; the
     *  check-in counter and the gate are given from three hours before departure (counters by terminal and flight
     *  number, gate by flight number), the baggage belt once the flight has landed. */
    private JsonElement tripCheckInTable(BackendServer.Req req, Ctx ctx) {
        JsonObject d = req.data();
        BackendStore.Leg leg = (BackendStore.Leg) requiredLeg(ctx, optString(d, "flightNo"), optString(d, "depDate"), optString(d, "ticketNo"))[1];
        JsonObject f = leg.flight;
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        String flightNo = f.get("flightNo").getAsString();
        int n = Integer.parseInt(flightNo.replaceAll("\\D", "").isEmpty() ? "0" : flightNo.replaceAll("\\D", ""));
        JsonObject t = new JsonObject();
        t.addProperty("orgTerminal", f.get("departureTerminal").getAsString());
        t.addProperty("dstTerminal", f.get("arrivalTerminal").getAsString());
        if (!now.isBefore(legDeparture(leg).minusHours(3))) {
            t.addProperty("checkInTable", f.get("departureTerminal").getAsString() + " " + (char) ('A' + n % 12));
            t.addProperty("boardGate", String.valueOf(1 + n % 60));
        }
        if (!now.isBefore(legArrival(leg))) {
            t.addProperty("baggageID", String.valueOf(1 + n % 20));
        }
        JsonObject r = new JsonObject();
        r.add("flightTerminal", t);
        return r;
    }

    /** BagsRequest {esbRequest.options {flightNo, psrEt}} -> the bags of the ticket (psrEt) on its leg of that flight:
     *  the fare's free checked pieces (2 in business or first, else 1), no bag tag yet. */
    private JsonElement tripBags(BackendServer.Req req, Ctx ctx) {
        JsonObject d = req.data();
        JsonObject options = d.has("esbRequest") && d.getAsJsonObject("esbRequest").has("options")
                ? d.getAsJsonObject("esbRequest").getAsJsonObject("options") : new JsonObject();
        String ticketNo = optString(options, "psrEt");
        Object[] found = requiredLeg(ctx, optString(options, "flightNo"), null, ticketNo);
        BackendStore.Leg leg = (BackendStore.Leg) found[1];
        String cls = leg.cabin.get("cabinClass").getAsString();
        JsonObject bag = new JsonObject();
        bag.addProperty("flightNo", leg.flight.get("flightNo").getAsString());
        bag.addProperty("fltDate", leg.date.toString());
        bag.addProperty("psrEt", ticketNo(((BackendStore.Order) found[0]), (Integer) found[2]));
        bag.addProperty("psrBags", String.valueOf("F".equals(cls) || "C".equals(cls) ? 2 : 1));
        bag.addProperty("bagId", "");
        JsonArray data = new JsonArray();
        data.add(bag);
        JsonObject esbRes = new JsonObject();
        esbRes.add("data", data);
        JsonObject r = new JsonObject();
        r.add("esbRes", esbRes);
        return r;
    }

    /** Trips a page of the flown-trips history holds. */
    static final int HISTORY_PAGE_SIZE = 5;

    /** HistoryTripRequest {startDate, page} -> HistoryTripResponse {page, trips}: the user's flown legs that left on
     *  startDate or later and before today, newest first, HISTORY_PAGE_SIZE a page (page 1 first; a page past the end is
     *  empty). Flown legs are the data file's flownTrips of the user and the past legs of the user's paid orders. */
    private JsonElement historyTrips(BackendServer.Req req, Ctx ctx) {
        LocalDate today = LocalDate.now();
        String from = optString(req.data(), "startDate");
        LocalDate start = from == null || from.isEmpty() ? today.minusMonths(3) : LocalDate.parse(from);
        String pageText = optString(req.data(), "page");
        int page = pageText == null ? 1 : Math.max(1, Integer.parseInt(pageText));
        List<JsonObject> flown = flownLegs(ctx.user());
        flown.removeIf(t -> LocalDate.parse(t.get("orgDate").getAsString()).isBefore(start));
        flown.sort((x, y) -> (y.get("orgDate").getAsString() + y.get("orgTime").getAsString())
            .compareTo(x.get("orgDate").getAsString() + x.get("orgTime").getAsString()));
        JsonArray trips = new JsonArray();
        for (int i = (page - 1) * HISTORY_PAGE_SIZE; i < Math.min(flown.size(), page * HISTORY_PAGE_SIZE); i++) {
            trips.add(flown.get(i));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("currentPage", String.valueOf(page));
        pageInfo.addProperty("pageCount", String.valueOf((flown.size() + HISTORY_PAGE_SIZE - 1) / HISTORY_PAGE_SIZE));
        pageInfo.addProperty("pageSize", String.valueOf(HISTORY_PAGE_SIZE));
        pageInfo.addProperty("recIndex", String.valueOf((page - 1) * HISTORY_PAGE_SIZE));
        pageInfo.addProperty("total", String.valueOf(flown.size()));
        JsonObject r = new JsonObject();
        r.add("page", pageInfo);
        r.add("trips", trips);
        return r;
    }

    /** The user's flown legs (flownTrip items, before today): the data file's flownTrips of the user and the past legs
     *  of the user's paid orders. */
    private List<JsonObject> flownLegs(String userCode) {
        LocalDate today = LocalDate.now();
        JsonObject user = store.users.get(userCode);
        List<JsonObject> flown = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.flownTrips) {
                JsonObject t = e.getAsJsonObject();
                if (!userCode.equals(optString(t, "owner"))) {
                    continue;
                }
                for (JsonObject f : store.flights) {
                    if (f.get("flightNo").getAsString().equals(optString(t, "flightNo"))) {
                        flown.add(flownTrip(f, today.minusDays(t.get("daysAgo").getAsLong()), optString(t, "cabin"),
                            optString(t, "seatNo"), optString(t, "tktNo"), "ADT"));
                    }
                }
            }
            for (BackendStore.Order o : store.orders) {
                if (!o.userCode.equals(userCode) || !"TICKET_OUT".equals(o.status)) {
                    continue;
                }
                int paxIndex = 0;
                for (JsonElement pe : o.passengers) {
                    paxIndex++;
                    if (!user.get("idNo").getAsString().equals(optString(pe.getAsJsonObject(), "idNo"))) {
                        continue;
                    }
                    for (BackendStore.Leg leg : o.legs) {
                        flown.add(flownTrip(leg.flight, leg.date, leg.cabin.get("bookingClass").getAsString(), null,
                            ticketNo(o, paxIndex), optString(pe.getAsJsonObject(), "type")));
                    }
                }
            }
        }
        flown.removeIf(t -> !LocalDate.parse(t.get("orgDate").getAsString()).isBefore(today));
        return flown;
    }

    /** UserFlightApiInfo of the signed-in member's flown legs: fltCount the legs, fltTime their flight time in seconds,
     *  fltDistance their flights' distance in km, fltRankRate the percentage of members with fewer flown legs. */
    private JsonElement memberFlightStat(BackendServer.Req req, Ctx ctx) {
        List<JsonObject> flown = flownLegs(ctx.user());
        long seconds = 0;
        long km = 0;
        for (JsonObject t : flown) {
            seconds += java.time.Duration.between(LocalDate.parse(t.get("orgDate").getAsString()).atTime(LocalTime.parse(t.get("orgTime").getAsString())),
                LocalDate.parse(t.get("dstDate").getAsString()).atTime(LocalTime.parse(t.get("dstTime").getAsString()))).getSeconds();
            km += store.flight(t.get("flightNo").getAsString()).get("distance").getAsLong();
        }
        int fewer = 0;
        for (String member : store.users.keySet()) {
            fewer += flownLegs(member).size() < flown.size() ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("fltCount", String.valueOf(flown.size()));
        o.addProperty("fltTime", String.valueOf(seconds));
        o.addProperty("fltDistance", String.valueOf(km));
        o.addProperty("fltRankRate", String.valueOf(fewer * 100 / store.users.size()));
        return o;
    }

    /** QueryFutureTripRequest {startDate, endDate, page, pageSize} -> QueryFutureTripInfo: the user's paid orders that
     *  have legs from startDate (today at the earliest) to endDate, as journeys {order, passengers}; each passenger
     *  carries those legs as its goTrip. The orders in booking order, pageSize (10 when not given) a page. */
    private JsonElement futureJourneys(BackendServer.Req req, Ctx ctx) {
        JsonObject user = store.users.get(ctx.user());
        LocalDate today = LocalDate.now();
        String from = optString(req.data(), "startDate");
        String to = optString(req.data(), "endDate");
        LocalDate start = from == null || from.isEmpty() || LocalDate.parse(from).isBefore(today) ? today : LocalDate.parse(from);
        LocalDate end = to == null || to.isEmpty() ? null : LocalDate.parse(to);
        String pageText = optString(req.data(), "page");
        String sizeText = optString(req.data(), "pageSize");
        int page = pageText == null ? 1 : Math.max(1, Integer.parseInt(pageText));
        int size = sizeText == null || Integer.parseInt(sizeText) <= 0 ? 10 : Integer.parseInt(sizeText);
        List<JsonObject> journeys = new ArrayList<>();
        synchronized (store) {
            for (BackendStore.Order o : store.orders) {
                if (!o.userCode.equals(ctx.user()) || !"TICKET_OUT".equals(o.status)) {
                    continue;
                }
                JsonArray items = new JsonArray();
                int paxIndex = 0;
                for (JsonElement pe : o.passengers) {
                    JsonObject p = pe.getAsJsonObject();
                    paxIndex++;
                    JsonArray infos = new JsonArray();
                    int legIndex = 0;
                    for (BackendStore.Leg leg : o.legs) {
                        legIndex++;
                        if (leg.date.isBefore(start) || (end != null && leg.date.isAfter(end))) {
                            continue;
                        }
                        infos.add(tripItem(o, leg, p, paxIndex, legIndex));
                    }
                    if (infos.size() == 0) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("nameCn", passengerName(p));
                    copy(p, "idNo", item, "idNo");
                    copy(p, "idNoType", item, "idType");
                    item.addProperty("psgId", String.valueOf(paxIndex));
                    item.addProperty("psgType", optString(p, "type"));
                    item.addProperty("tktNo", ticketNo(o, paxIndex));
                    item.addProperty("price", String.valueOf(o.perPersonTotal.get(optString(p, "type"))));
                    item.addProperty("state", "OPEN FOR USE");
                    item.addProperty("isSelf", user.get("idNo").getAsString().equals(optString(p, "idNo")));
                    JsonObject go = new JsonObject();
                    go.add("flightInfos", infos);
                    go.addProperty("lc", false);
                    item.add("goTrip", go);
                    items.add(item);
                }
                if (items.size() == 0) {
                    continue;
                }
                JsonObject order = new JsonObject();
                order.addProperty("orderNo", o.code);
                order.addProperty("tripType", o.legs.size() > 1 ? "RT" : "OW");
                order.addProperty("payState", "PAID");
                order.addProperty("state", o.status);
                order.addProperty("isMyOrder", true);
                JsonObject passengers = new JsonObject();
                passengers.add("item", items);
                JsonObject journey = new JsonObject();
                journey.add("order", order);
                journey.add("passengers", passengers);
                journeys.add(journey);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(journeys.size(), page * size); i++) {
            list.add(journeys.get(i));
        }
        JsonObject r = new JsonObject();
        r.add("journeys", list);
        return r;
    }

    /** One flown leg of the history (HistoryTripResponse.Trip). */
    private JsonObject flownTrip(JsonObject f, LocalDate day, String cabin, String seatNo, String tktNo, String psgType) {
        JsonObject t = new JsonObject();
        String org = f.get("origin").getAsString();
        String dst = f.get("destination").getAsString();
        t.addProperty("orgName", store.airports.get(org).get("city").getAsString() + store.airports.get(org).get("name").getAsString());
        t.addProperty("orgCode", org);
        t.addProperty("orgDate", day.toString());
        t.addProperty("orgTime", f.get("departureTime").getAsString());
        t.addProperty("orgTerminal", f.get("departureTerminal").getAsString());
        t.addProperty("seatNo", seatNo);
        t.addProperty("dstName", store.airports.get(dst).get("city").getAsString() + store.airports.get(dst).get("name").getAsString());
        t.addProperty("dstCode", dst);
        t.addProperty("dstDate", day.plusDays(f.get("acrossDay").getAsInt()).toString());
        t.addProperty("dstTime", f.get("arrivalTime").getAsString());
        t.addProperty("dstTerminal", f.get("arrivalTerminal").getAsString());
        t.addProperty("airline", f.get("airline").getAsString());
        long minutes = java.time.Duration.between(LocalTime.parse(f.get("departureTime").getAsString()),
            LocalTime.parse(f.get("arrivalTime").getAsString())).plusDays(f.get("acrossDay").getAsInt()).toMinutes();
        t.addProperty("durationText", (minutes / 60) + "小时" + (minutes % 60) + "分");
        t.addProperty("flightNo", f.get("flightNo").getAsString());
        if (f.get("acrossDay").getAsInt() > 0) {
            t.addProperty("acrossDay", f.get("acrossDay").getAsString());
        }
        t.addProperty("tktNo", tktNo);
        t.addProperty("cabin", cabin);
        t.addProperty("psgType", psgType);
        t.addProperty("tktStatusText", "已使用");
        return t;
    }

    private JsonObject tripItem(BackendStore.Order o, BackendStore.Leg leg, JsonObject p, int paxIndex, int legIndex) {
        JsonObject f = leg.flight;
        JsonObject t = new JsonObject();
        t.addProperty("flightNo", f.get("flightNo").getAsString());
        t.addProperty("orgAirport", f.get("origin").getAsString());
        t.addProperty("depPlace", store.airports.get(f.get("origin").getAsString()).get("city").getAsString());
        t.addProperty("orgDate", leg.date.toString());
        t.addProperty("weekDay", weekDay(leg.date));
        t.addProperty("orgTime", f.get("departureTime").getAsString());
        t.addProperty("orgTerminal", f.get("departureTerminal").getAsString());
        t.addProperty("dstAirport", f.get("destination").getAsString());
        t.addProperty("arrPlace", store.airports.get(f.get("destination").getAsString()).get("city").getAsString());
        t.addProperty("dstDate", leg.date.plusDays(f.get("acrossDay").getAsInt()).toString());
        t.addProperty("dstTime", f.get("arrivalTime").getAsString());
        t.addProperty("dstTerminal", f.get("arrivalTerminal").getAsString());
        if (f.get("acrossDay").getAsInt() > 0) {
            t.addProperty("acrossDay", f.get("acrossDay").getAsString());
        }
        t.addProperty("cabinCode", leg.cabin.get("bookingClass").getAsString());
        t.addProperty("baseCabin", leg.cabin.get("cabinClass").getAsString());
        t.addProperty("brandName", leg.cabin.get("fareFamilyName").getAsString());
        t.addProperty("marketAirlineName", airlineName(f.get("airline").getAsString()));
        t.addProperty("airplaneStyle", f.get("aircraftName").getAsString());
        t.addProperty("ticketNo", ticketNo(o, paxIndex));
        t.addProperty("ticketState", "OPEN FOR USE");
        t.addProperty("pnr", o.pnr);
        t.addProperty("psgType", optString(p, "type"));
        t.addProperty("segIndex", String.valueOf(legIndex));
        t.addProperty("journeyType", legIndex == 1 ? 1 : 2);
        t.addProperty("tripType", o.legs.size() == 1 ? "1" : "2"); // the app's trip-type codes: 1 one way, 2 round trip
        t.addProperty("price", String.valueOf(BackendStore.baseFare(leg, optString(p, "type"))));
        t.addProperty("widebody", f.get("wideBody").getAsBoolean());
        t.addProperty("scheduleType", "scheduled"); // a paid order's leg: a scheduled flight, not an open ticket
        t.addProperty("depApproxStatus", !legDeparture(leg).isAfter(java.time.LocalDateTime.now()) ? "DONE"
                : "NOOPENED".equals(BackendStore.checkInState(leg)) ? "LONG" : "SHORT");
        return t;
    }

    // ---- coupons, passengers, contacts ----

    /** OJCouponRequest {searchType, couponstatus}: "1" or "4" usable, "5" used, "6" expired (unused, past its end date),
     *  else all. The older coupon tabs ask "4", "5" and "6" for their new, used and expired lists. */
    /** SmsCouponParam -> SmsCouponResult: each redeem code the SMS text names ("兑换码" then letters and digits), with
     *  the password ("密码 ...") that follows it, if any. */
    private JsonElement parseSmsCoupon(BackendServer.Req req, Ctx ctx) {
        String sms = optString(req.data(), "sms");
        java.util.regex.Matcher m = java.util.regex.Pattern
            .compile("兑换码[:：\\s]*([A-Za-z0-9]+)(?:[^A-Za-z0-9兑]*?密码[:：\\s]*([A-Za-z0-9]+))?").matcher(sms == null ? "" : sms);
        JsonArray coupons = new JsonArray();
        while (m.find()) {
            JsonObject c = new JsonObject();
            c.addProperty("redeemNo", m.group(1));
            c.addProperty("password", m.group(2));
            coupons.add(c);
        }
        JsonObject r = new JsonObject();
        r.add("coupons", coupons);
        return r;
    }

    private JsonElement couponList(BackendServer.Req req, Ctx ctx) {
        String status = optString(req.data(), "couponstatus");
        LocalDate today = LocalDate.now();
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonObject c : store.coupons) {
                if (!c.get("owner").getAsString().equals(ctx.user())) {
                    continue;
                }
                boolean usable = !c.get("used").getAsBoolean() && BackendStore.couponInDate(c, today);
                boolean used = c.get("used").getAsBoolean();
                boolean expired = !used && today.isAfter(LocalDate.parse(c.get("endDate").getAsString()));
                if ((("1".equals(status) || "4".equals(status)) && !usable) || ("5".equals(status) && !used)
                        || ("6".equals(status) && !expired)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("couponid", c.get("couponCode").getAsString());
                o.addProperty("coupontype", "FLIGHT");
                o.addProperty("subtypeName", c.get("name").getAsString());
                o.addProperty("denomination", c.get("amount").getAsString());
                o.addProperty("owner", ctx.user());
                o.addProperty("startdate", c.get("startDate").getAsString());
                o.addProperty("expirationdate", c.get("endDate").getAsString());
                o.addProperty("willExpire", usable && !today.plusDays(7).isBefore(LocalDate.parse(c.get("endDate").getAsString())));
                o.addProperty("usable", usable);
                o.addProperty("selectable", usable);
                o.addProperty("scopeDesc", c.get("title").getAsString());
                if (!usable) {
                    o.addProperty("unusableTip", c.get("used").getAsBoolean() ? "已使用" : "已过期");
                }
                list.add(o);
            }
        }
        JsonObject r = new JsonObject();
        r.add("couponList", list);
        return r;
    }

    /** CouponBindRequest {couponNo, couponPin} -> CouponModel {couponList: [the coupon]}: gives the signed-in user the
     *  coupon of that number when its pin matches and nobody holds it yet. */
    private JsonElement bindCoupon(BackendServer.Req req, Ctx ctx) {
        String no = optString(req.data(), "couponNo");
        String pin = optString(req.data(), "couponPin");
        if (no == null || no.isBlank() || pin == null || pin.isBlank()) {
            throw new ApiError(PARAM_ERROR, "券号和密码不能为空", null);
        }
        JsonObject o = new JsonObject();
        synchronized (store) {
            JsonObject c = null;
            for (JsonObject e : store.coupons) {
                if (e.get("couponCode").getAsString().equals(no)) {
                    c = e;
                }
            }
            if (c == null || c.get("pin") == null || !c.get("pin").getAsString().equals(pin)) {
                throw new ApiError(PARAM_ERROR, "券号或密码错误", null);
            }
            if (!c.get("owner").getAsString().isEmpty()) {
                throw new ApiError(PARAM_ERROR, "该优惠券已被绑定", null);
            }
            c.addProperty("owner", ctx.user());
            o.addProperty("couponid", no);
            o.addProperty("subtypeName", c.get("name").getAsString());
            o.addProperty("denomination", c.get("amount").getAsString());
            o.addProperty("owner", ctx.user());
            o.addProperty("startdate", c.get("startDate").getAsString());
            o.addProperty("expirationdate", c.get("endDate").getAsString());
            o.addProperty("scopeDesc", c.get("title").getAsString());
        }
        JsonArray list = new JsonArray();
        list.add(o);
        JsonObject r = new JsonObject();
        r.add("couponList", list);
        return r;
    }

    /** {events: [{behaviour_info: {bh_id, bh_time, ...}, user_info}]} -> {received, total}: each event needs its bh_id. */
    private JsonElement clientLogUpload(BackendServer.Req req, Ctx ctx) {
        JsonElement events = req.data().get("events");
        if (events == null || !events.isJsonArray()) {
            throw new ApiError(PARAM_ERROR, "events 不能为空", null);
        }
        List<JsonObject> accepted = new ArrayList<>();
        for (JsonElement e : events.getAsJsonArray()) {
            JsonObject info = e.isJsonObject() && e.getAsJsonObject().get("behaviour_info") instanceof JsonObject
                    ? e.getAsJsonObject().getAsJsonObject("behaviour_info") : null;
            if (optString(info, "bh_id") == null) {
                throw new ApiError(PARAM_ERROR, "bh_id 不能为空", null);
            }
            accepted.add(e.getAsJsonObject());
        }
        JsonObject r = new JsonObject();
        synchronized (clientLog) {
            clientLog.addAll(accepted);
            r.addProperty("received", accepted.size());
            r.addProperty("total", clientLog.size());
        }
        return r;
    }

    /** QueryCouponRequest -> CouponListInfo: the user's coupons, usable when unused, in date and lowestFare reaches minAmount. */
    private JsonElement bookCouponList(BackendServer.Req req, Ctx ctx) {
        String user = ctx.user();
        String fare = optString(req.data(), "lowestFare");
        if (fare == null || fare.isBlank()) {
            throw new ApiError(PARAM_ERROR, "lowestFare 不能为空", null);
        }
        double amount = Double.parseDouble(fare);
        LocalDate today = LocalDate.now();
        JsonArray usable = new JsonArray();
        JsonArray unusable = new JsonArray();
        synchronized (store) {
            for (JsonObject c : store.coupons) {
                if (!c.get("owner").getAsString().equals(user)) {
                    continue;
                }
                String reason = couponRefusal(c, today, amount);
                JsonObject o = new JsonObject();
                o.addProperty("couponid", c.get("couponCode").getAsString());
                o.addProperty("coupontype", "2");
                o.addProperty("subtypeName", c.get("name").getAsString());
                o.addProperty("denomination", c.get("amount").getAsString());
                o.addProperty("owner", user);
                o.addProperty("startdate", c.get("startDate").getAsString());
                o.addProperty("expirationdate", c.get("endDate").getAsString());
                o.addProperty("scopeDesc", c.get("title").getAsString());
                o.addProperty("usable", reason == null);
                o.addProperty("selectable", reason == null);
                if (reason != null) {
                    o.addProperty("unusableTip", reason);
                    unusable.add(o);
                } else {
                    usable.add(o);
                }
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("useType", "1");
        r.add("usableCoupons", usable);
        r.add("unusableCoupons", unusable);
        return r;
    }

    /** The stored trips of a StoreRequest / CheckStoreRequest: the route, dates and trip type of its condition and its result (flights and fares). */
    private static String storedFlightKey(JsonObject d) {
        JsonObject cond = d.has("condition") && d.get("condition").isJsonObject() ? d.getAsJsonObject("condition") : null;
        JsonElement result = d.get("result");
        if (cond == null || optString(cond, "orgCode") == null || optString(cond, "dstCode") == null || result == null || !result.isJsonObject()) {
            throw new ApiError(PARAM_ERROR, "收藏信息不完整", null);
        }
        return optString(cond, "orgCode") + "-" + optString(cond, "dstCode") + "|" + optString(cond, "depDate") + "|"
                + optString(cond, "nextDate") + "|" + cond.get("tripType") + "|" + GSON.toJson(result);
    }

    /** StoreRequest: stores the trips for the signed-in user (once). */
    private JsonElement storeFlight(BackendServer.Req req, Ctx ctx) {
        store.storeFlight(ctx.user(), storedFlightKey(req.data()));
        return null;
    }

    /** CheckStoreRequest: CheckStoreInfo {stored, id} of the signed-in user's entry of these trips. */
    private JsonElement checkStoredFlight(BackendServer.Req req, Ctx ctx) {
        JsonObject f = store.storedFlight(ctx.user(), storedFlightKey(req.data()));
        JsonObject r = new JsonObject();
        r.addProperty("stored", f != null);
        if (f != null) {
            r.addProperty("id", String.valueOf(f.get("id").getAsLong()));
        }
        return r;
    }

    /** CancelStoreRequest {id}: removes the signed-in user's entry of that id. */
    private JsonElement cancelStoredFlight(BackendServer.Req req, Ctx ctx) {
        JsonObject d = req.data();
        if (!d.has("id") || !store.unstoreFlight(ctx.user(), d.get("id").getAsLong())) {
            throw new ApiError(PARAM_ERROR, "收藏不存在", null);
        }
        return null;
    }

    /** BeneficiaryResult: the signed-in user's saved passengers as points beneficiaries. */
    private JsonElement mileBeneficiaries(BackendServer.Req req, Ctx ctx) {
        return beneficiaries(store.passengersOf(ctx.user()));
    }

    /** BeneficiaryResult of these passengers (saved passengers or a member's family); an NI card goes under id, a
     *  PP card under pass, other cards under otherCardInfs. */
    private static JsonElement beneficiaries(List<JsonObject> passengers) {
        JsonArray list = new JsonArray();
        for (JsonObject p : passengers) {
            if ("4".equals(optString(p, "source"))) continue;   // the major client's passengers are no beneficiaries
            JsonObject b = new JsonObject();
            String[][] names = {{"surnameCn", "familyNameZh"}, {"nameCn", "givenNameZh"}, {"surnameEn", "familyNameEn"},
                    {"nameEn", "givenNameEn"}, {"gender", "genderTypeCode"}, {"nation", "nationality"}, {"mobile", "mobile"}, {"areaCode", "areaCode"}, {"email", "email"}};
            for (String[] n : names) {
                if (p.has(n[0]) && !p.get(n[0]).isJsonNull()) b.addProperty(n[1], p.get(n[0]).getAsString());
            }
            b.addProperty("self", p.has("self") && p.get("self").getAsBoolean());
            if (p.has("birthday")) {                        // yyyyMMdd -> MM/dd/yyyy
                String day = p.get("birthday").getAsString();
                b.addProperty("birthday", day.substring(4, 6) + "/" + day.substring(6, 8) + "/" + day.substring(0, 4));
            }
            JsonArray others = new JsonArray();
            if (p.has("cards")) for (JsonElement e : p.getAsJsonArray("cards")) {
                JsonObject c = e.getAsJsonObject();
                String type = c.get("idType").getAsString(), no = c.get("idNo").getAsString();
                if ("NI".equals(type)) b.addProperty("id", no);
                else if ("PP".equals(type)) b.addProperty("pass", no);
                else {
                    JsonObject o = new JsonObject();
                    o.addProperty("otherIdType", type);
                    o.addProperty("other", no);
                    others.add(o);
                }
            }
            b.add("otherCardInfs", others);
            list.add(b);
        }
        JsonObject r = new JsonObject();
        r.add("passengers", list);
        return r;
    }

    /** PassengerResult: the signed-in user's saved passengers; the major client's passengers (source "4") only, and
     *  only they, when the request's type asks for source "4". */
    private JsonElement passengerList(BackendServer.Req req, Ctx ctx) {
        JsonArray list = new JsonArray();
        boolean major = "4".equals(optString(req.data(), "type"));
        for (JsonObject p : store.passengersOf(ctx.user())) {
            if (major != "4".equals(optString(p, "source"))) continue;
            list.add(passengerModel(p));
        }
        JsonObject r = new JsonObject();
        r.add("passengers", list);
        return r;
    }

    private static JsonObject passengerModel(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("owner");
        return o;
    }

    /** EditPassengerRequest {passenger, passengerCard}: adds (no id) or updates one of the user's passengers. */
    private JsonElement passengerMerge(BackendServer.Req req, Ctx ctx) {
        String user = ctx.user();
        JsonObject d = req.data();
        JsonObject in = d.has("passenger") && d.get("passenger").isJsonObject() ? d.getAsJsonObject("passenger") : null;
        JsonElement cards = d.get("passengerCard");
        if (in == null) {
            throw new ApiError(PARAM_ERROR, "请填写乘机人信息", null);
        }
        boolean hasCn = optString(in, "surnameCn") != null && optString(in, "nameCn") != null;
        boolean hasEn = optString(in, "surnameEn") != null && optString(in, "nameEn") != null;
        if (!hasCn && !hasEn) {
            throw new ApiError(PARAM_ERROR, "请填写乘机人姓名", null);
        }
        JsonArray outCards = new JsonArray();
        if (cards != null && cards.isJsonArray()) {
            for (JsonElement c : cards.getAsJsonArray()) {
                JsonObject card = c.getAsJsonObject();
                if (optString(card, "idNo") == null || optString(card, "idNo").isBlank() || optString(card, "idType") == null) {
                    throw new ApiError(PARAM_ERROR, "请填写证件类型和号码", null);
                }
                JsonObject oc = new JsonObject();
                oc.addProperty("id", card.has("id") && !card.get("id").isJsonNull() ? card.get("id").getAsLong() : store.newPassengerId());
                copy(card, "idType", oc, "idType");
                copy(card, "idNo", oc, "idNo");
                copy(card, "expirationDate", oc, "expirationDate");
                copy(card, "issuingCountry", oc, "issuingCountry");
                outCards.add(oc);
            }
        }
        if (outCards.size() == 0) {
            throw new ApiError(PARAM_ERROR, "请填写证件类型和号码", null);
        }
        JsonObject target = null;
        synchronized (store) {
            if (in.has("id") && !in.get("id").isJsonNull()) {
                long id = in.get("id").getAsLong();
                for (JsonObject p : store.passengersOf(user)) {
                    if (p.get("id").getAsLong() == id) {
                        target = p;
                    }
                }
                if (target == null) {
                    throw new ApiError(PARAM_ERROR, "乘机人不存在", null);
                }
            } else {
                target = new JsonObject();
                target.addProperty("id", store.newPassengerId());
                target.addProperty("owner", user);
                store.passengers.add(target);
            }
            for (String k : new String[] {"surnameEn", "nameEn", "surnameCn", "nameCn", "gender", "birthday", "nation",
                    "passengerType", "mobile", "email", "mileageCard", "areaCode"}) {
                if (in.has(k) && !in.get(k).isJsonNull()) {
                    target.add(k, in.get(k));
                }
            }
            target.addProperty("self", in.has("self") && in.get("self").getAsBoolean());
            target.add("cards", outCards);
        }
        JsonObject r = new JsonObject();
        r.add("passenger", passengerModel(target));
        return r;
    }

    /** ContactResult {contacts}: the signed-in user's saved contacts (the user, the default contact, first). */
    private JsonElement contacts(BackendServer.Req req, Ctx ctx) {
        JsonArray list = new JsonArray();
        for (JsonObject c : store.contactsOf(ctx.user())) {
            list.add(contactModel(c));
        }
        JsonObject r = new JsonObject();
        r.add("contacts", list);
        return r;
    }

    /** UpdateFavorContactRequest {contact}: adds the contact (no or unknown id) or changes the user's contact of
     *  that id; a name and mobile are needed, a mainland (86) mobile has 11 digits from 1. UpdateFavorContactInfo
     *  {contact}: the contact as saved. */
    private JsonElement contactMerge(BackendServer.Req req, Ctx ctx) {
        JsonObject in = req.data().has("contact") && req.data().get("contact").isJsonObject()
                ? req.data().getAsJsonObject("contact") : new JsonObject();
        String name = optString(in, "name");
        String mobile = optString(in, "mobile");
        String area = optString(in, "areacode");
        if (name == null || name.trim().isEmpty() || mobile == null || mobile.trim().isEmpty()) {
            throw new ApiError(PARAM_ERROR, "请填写联系人姓名和手机号", null);
        }
        if ((area == null || area.equals("86") || area.equals("+86")) && !mobile.matches("1\\d{10}")) {
            throw new ApiError(CONTACT_PHONE_ERROR, "手机号必须使用1开头且长度为11，请重新填写。", null);
        }
        JsonObject r = new JsonObject();
        r.add("contact", contactModel(store.saveContact(ctx.user(), in)));
        return r;
    }

    /** DeleteFavorContactRequest {contactIds}: removes those of the user's contacts; an id the user has not, or
     *  none given, is refused and nothing is removed. */
    private JsonElement contactRemove(BackendServer.Req req, Ctx ctx) {
        List<Long> ids = new ArrayList<>();
        JsonElement e = req.data().get("contactIds");
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                ids.add(id.getAsLong());
            }
        }
        if (ids.isEmpty() || !store.removeContacts(ctx.user(), ids)) {
            throw new ApiError(PARAM_ERROR, "联系人不存在", null);
        }
        return null;
    }

    private static JsonObject contactModel(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"id", "name", "areacode", "mobile", "email", "isDefault"}) {
            if (c.has(k)) {
                o.add(k, c.get(k));
            }
        }
        return o;
    }

    // ---- notices and search ----

    /** The notices (cms "news") of the requested type and style, newest first. */
    private JsonElement newsList(BackendServer.Req req, Ctx ctx) {
        String type = optString(req.data(), "type");
        String style = optString(req.data(), "style");
        JsonArray list = new JsonArray();
        news(n -> (type == null || type.equals(optString(n, "type"))) && (style == null || style.equals(optString(n, "style"))))
            .forEach(n -> list.add(n.deepCopy()));
        JsonObject r = new JsonObject();
        r.add("newsTitleList", list);
        return r;
    }

    /** The cms "news" entries that pass the test, newest first. */
    private List<JsonObject> news(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        JsonArray news = store.cms.getAsJsonArray("news");
        for (JsonElement e : news == null ? new JsonArray() : news) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort((a, b) -> nz(optString(b, "createTime")).compareTo(nz(optString(a, "createTime"))));
        return found;
    }

    /** NewsListRequest {page, pageSize, categoryCode} -> {page, newsTitleList}: that page (20 a page when not given) of
     *  the notices (cms "news") of the category, newest first, createTime as the number yyyyMMddHHmmss. */
    private JsonElement newsPage(BackendServer.Req req, Ctx ctx) {
        String category = optString(req.data(), "categoryCode");
        String pageText = optString(req.data(), "page");
        String sizeText = optString(req.data(), "pageSize");
        int page = pageText == null ? 1 : Math.max(1, Integer.parseInt(pageText));
        int size = sizeText == null || Integer.parseInt(sizeText) <= 0 ? 20 : Integer.parseInt(sizeText);
        List<JsonObject> found = news(n -> category == null || category.equals(optString(n, "categoryCode")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject n = found.get(i);
            JsonObject t = new JsonObject();
            t.addProperty("id", Long.parseLong(optString(n, "id")));
            copy(n, "titleName", t, "titleName");
            t.addProperty("createTime", Long.parseLong(optString(n, "createTime").replaceAll("[^0-9]", "")));
            copy(n, "categoryCode", t, "categoryCode");
            list.add(t);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("total", found.size());
        pageInfo.addProperty("pageSize", size);
        pageInfo.addProperty("currentPage", page);
        pageInfo.addProperty("pageCount", (found.size() + size - 1) / size);
        JsonObject r = new JsonObject();
        r.add("page", pageInfo);
        r.add("newsTitleList", list);
        return r;
    }

    /** NewsNoticeDetailRequest {id} -> NewsNoticeDetailInfo {newsTitle, createTime (epoch ms of its Beijing time),
     *  content}: the cms "news" entry of that id; none: a bad-input error. */
    private JsonElement newsContent(BackendServer.Req req, Ctx ctx) {
        String id = optString(req.data(), "id");
        JsonObject n = news(e -> optString(e, "id").equals(id)).stream().findFirst()
            .orElseThrow(() -> new ApiError(PARAM_ERROR, "公告不存在", null));
        JsonObject r = new JsonObject();
        copy(n, "titleName", r, "newsTitle");
        r.addProperty("createTime", java.time.LocalDateTime.parse(optString(n, "createTime").replace(' ', 'T'))
            .atZone(java.time.ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli());
        copy(n, "content", r, "content");
        return r;
    }

    /** SearchInfo for the search text: the CMS entries of every list (not news, nor the search box's own "search"
     *  and "searchCity" lists) whose name contains it, as text links showing their name, and ikTokens, the places
     *  it names in their order (a city of the airports as CN_WORD, a three-letter airport code as ENGLISH). */
    private JsonElement cmsSearch(BackendServer.Req req, Ctx ctx) {
        String text = nz(optString(req.data(), "searchContent")).trim();
        if (text.isEmpty()) {
            throw new ApiError(PARAM_ERROR, "请输入搜索内容", null);
        }
        JsonArray hits = new JsonArray();
        for (Map.Entry<String, JsonElement> list : store.cms.entrySet()) {
            if (list.getKey().equals("news") || list.getKey().startsWith("search") || !list.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement e : list.getValue().getAsJsonArray()) {
                String name = optString(e.getAsJsonObject(), "name");
                if (name != null && name.contains(text)) {
                    JsonObject hit = e.getAsJsonObject().deepCopy();
                    if (!hit.has("searchType")) {
                        hit.addProperty("searchType", "textLink");
                    }
                    if (!hit.has("searchName")) {
                        hit.addProperty("searchName", name);
                    }
                    hits.add(hit);
                }
            }
        }
        java.util.TreeMap<Integer, JsonObject> places = new java.util.TreeMap<>();
        for (JsonObject a : store.airports.values()) {
            String city = a.get("city").getAsString();
            for (int i = text.indexOf(city); i >= 0; i = text.indexOf(city, i + city.length())) {
                places.put(i, ikToken(city, "CN_WORD"));
            }
        }
        java.util.regex.Matcher code = java.util.regex.Pattern.compile("(?<![A-Za-z])[A-Za-z]{3}(?![A-Za-z])").matcher(text);
        while (code.find()) {
            if (store.airports.containsKey(code.group().toUpperCase(java.util.Locale.ROOT))) {
                places.put(code.start(), ikToken(code.group(), "ENGLISH"));
            }
        }
        JsonArray tokens = new JsonArray();
        places.values().forEach(tokens::add);
        JsonObject r = new JsonObject();
        r.add("cmsDataList", hits);
        r.add("ikTokens", tokens);
        return r;
    }

    private static JsonObject ikToken(String token, String type) {
        JsonObject t = new JsonObject();
        t.addProperty("ikToken", token);
        t.addProperty("type", type);
        return t;
    }

    // ---- helpers ----

    static String optString(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static void copy(JsonObject from, String key, JsonObject to, String as) {
        JsonElement e = from == null ? null : from.get(key);
        if (e != null && !e.isJsonNull()) {
            to.add(as, e instanceof JsonPrimitive ? e : e.deepCopy());
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static LocalDate parseDate(String s) {
        try {
            return LocalDate.parse(s);
        } catch (DateTimeParseException | NullPointerException e) {
            throw new ApiError(PARAM_ERROR, "日期格式有误：" + s, null);
        }
    }
}

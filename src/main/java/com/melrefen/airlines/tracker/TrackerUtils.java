/*
 * Builds analytics events and passes each one to Tracker.trackEvent; the class keeps no fields, so
 * no state is shared between calls. Most methods follow one path: create a BehaviourInfoBean from
 * an event code and the time from currentTimestamp, fill a fresh BizInfoBean with flight, payment,
 * share, search or content fields through chained setters, attach it, then call Tracker.trackEvent
 * with an event code. Some methods attach no BizInfoBean at all. trackPendingOrderPayment reads
 * flight and price fields out of a PayNotice and forwards them to trackOrderSuccess or
 * trackFlightSubmit. Two helpers return data instead of reporting: buildUserInfo gathers login,
 * device and stored location values, and buildEventsMap turns stored JSON messages into one map.
 */
package com.melrefen.airlines.tracker;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.melrefen.airlines.api.model.UserInfoBean;
import com.melrefen.airlines.api.model.order.QueryTBPayInfo;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.model.pay.PayNotice;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.tracker.bean.BehaviourInfoBean;
import com.melrefen.airlines.tracker.bean.BizInfoBean;
import com.melrefen.airlines.tracker.bean.FlightInfoBean;
import com.melrefen.airlines.tracker.bean.PaymentInfoBean;
import com.melrefen.airlines.tracker.bean.ShareBean;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.util.AppUtil;
import com.zalnolia.hnairlib.util.DeviceUtil;
import com.zalnolia.hnairlib.util.JsonUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * [上报统计分析工具类] <BR>  
 */
public class TrackerUtils {
    /**
     * Reports event 300215 with a flight section and a payment section in the same BizInfoBean.
     * The return-leg parameters (flightNoRe, flightDateRe, cabinClassRe) are set unconditionally,
     * with no check against isRound, so callers pass whatever they hold for a one-way trip.
     */
    public static void trackFlightPayment(String flightOri, String flightDes, String flightNo,
                                          String flightPrice, String flightDate, String cabinClass,
                                          String isRound, String flightNoRe, String flightDateRe,
                                          String cabinClassRe,
                                          String payType, String payCode, String orderNo) {
        // The code string given to the bean is repeated in the Tracker.trackEvent call at the end;
        // both literals have to be edited together when the event code changes.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300215",
                currentTimestamp());
        // The three-argument constructor covers origin, destination and departure date; every
        // other flight field is added through the setter chain that follows, which works because
        // each setter returns the same FlightInfoBean.
        FlightInfoBean flightInfo =
                new FlightInfoBean(flightOri, flightDes, flightDate);
        flightInfo.setFlight_no(flightNo)
                .setFlight_price(flightPrice)
                .setCabin_class(cabinClass)
                .setIsRound(isRound)
                .setFlight_no_re(flightNoRe)
                .setFlight_date_re(flightDateRe)
                .setCabin_class_re(cabinClassRe);
        // The pay type goes in through the constructor; the result code and order number are
        // chained onto the same PaymentInfoBean.
        PaymentInfoBean paymentInfo =
                new PaymentInfoBean(payType)
                        .setPay_code(payCode)
                        .setOrder_no(orderNo);
        BizInfoBean bizInfo = new BizInfoBean();
        // setFlight_info returns the BizInfoBean, so setPayment_info lands on the same object and
        // both sections travel in one event.
        bizInfo.setFlight_info(flightInfo).setPayment_info(paymentInfo);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300215", behaviourInfo);
    }

    /**
     * Sends only the code and the time. An empty BizInfoBean is still attached here, unlike
     * trackEvent300260 or trackEventCodeOnly2, which attach none.
     */
    public static void trackEvent100103() {
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("100103",
                currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("100103", behaviourInfo);
    }

    /**
     * The city value is passed through with no check, so null or empty input is stored as given.
     */
    public static void trackCityChange(String city_change) {
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300219",
                currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setCity_change(city_change);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300219", behaviourInfo);
    }

    public static void trackEvent100102() {
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("100102",
                currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("100102", behaviourInfo);
    }

    /**
     * The route, price, date and discount go directly onto the BizInfoBean rather than into a
     * nested FlightInfoBean as in trackFlightEvent, so these fields sit one level higher in the
     * event than in the other flight methods.
     */
    public static void trackFlightSearch(String flight_ori, String flight_des,
                                         String flight_price, String flight_date, String discount) {
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300220",
                currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setFlight_ori(flight_ori).setFlight_des(flight_des).setFlight_price(flight_price)
                .setFlight_date(flight_date).setDiscount(discount);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300220", behaviourInfo);
    }

    /**
     * A booking placed from a suggested flight (the search came from a flight suggestion).
     */
    public static void trackSuggestFlight() {
        // Delegates to trackEventByCode; the fixed non-empty code always passes its emptiness
        // guard, so this always reports.
        trackEventByCode("suggest_flight_book");
    }

    /**
     * Reports a bare event under any caller-supplied code and attaches no BizInfoBean.
     */
    public static void trackEventByCode(String eventCode) {
        // TextUtils.isEmpty is true for both null and "", so neither produces a bean or a call to
        // Tracker.
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean(eventCode,
                currentTimestamp());
        Tracker.trackEvent(eventCode, behaviourInfo);
    }

    /**
     * 航班查询 ，订单填写页等航班相关事件上报
     */
    public static void trackFlightEvent(String eventCode, String flight_ori, String flight_des, String flight_no
            , String flight_price, String flight_date, String cabin_class, String isRound, String flight_no_re,
                                        String flight_date_re, String cabin_class_re, String orderNo) {
        // General flight event whose code is chosen by the caller. All flight fields, including
        // the return leg, go into one FlightInfoBean; orderNo is used only in the branch below.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean(eventCode,
                currentTimestamp());
        FlightInfoBean flightInfoBean = new FlightInfoBean(flight_ori, flight_des, flight_date);
        // Each setter returns the FlightInfoBean, letting the whole chain run on the bean created
        // on the line above.
        flightInfoBean.setFlight_no(flight_no).setFlight_price(flight_price).setCabin_class(cabin_class)
                .setIsRound(isRound).setFlight_no_re(flight_no_re).setFlight_date_re(flight_date_re)
                .setCabin_class_re(cabin_class_re);

        BizInfoBean bizInfo = new BizInfoBean();
        if (eventCode == "300221") {
            PaymentInfoBean paymentInfo = new PaymentInfoBean();
            paymentInfo.setOrder_no(orderNo);
            bizInfo.setPayment_info(paymentInfo);
        }
        // The flight section is attached whether or not the branch above ran, so a payment
        // section, when present, sits next to it in the same BizInfoBean.
        bizInfo.setFlight_info(flightInfoBean);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent(eventCode, behaviourInfo);
    }

    /**
     * Attaches a FlightInfoBean built by the caller with no check here; the next three report
     * methods have the same shape and differ only in their event code (300224 to 300227).
     */
    public static void reportFlightSelect(FlightInfoBean flightInfo) {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("300224",
                        currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        // The caller's bean is handed to setFlight_info as it is, so its fields are whatever the
        // caller filled in before the call.
        bizInfo.setFlight_info(flightInfo);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300224", behaviourInfo);
    }

    /**
     * Same shape as reportFlightSelect, reported under 300225.
     */
    public static void reportFlightCompare(FlightInfoBean flightInfo) {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("300225",
                        currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setFlight_info(flightInfo);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300225", behaviourInfo);
    }

    /**
     * Same shape as reportFlightSelect, reported under 300226.
     */
    public static void reportFlightFilter(FlightInfoBean flightInfo) {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("300226", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setFlight_info(flightInfo);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300226", behaviourInfo);
    }

    /**
     * Same shape as reportFlightSelect, reported under 300227.
     */
    public static void reportFlightShare(FlightInfoBean flightInfo) {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("300227", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setFlight_info(flightInfo);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300227", behaviourInfo);
    }

    /**
     * The two-argument FlightInfoBean carries only origin and destination, with no date, number or
     * price.
     */
    public static void reportFlightQuery(String flightOri, String flightDes) {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("300240", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        FlightInfoBean flightInfo = new FlightInfoBean(flightOri, flightDes);
        bizInfo.setFlight_info(flightInfo);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300240", behaviourInfo);
    }

    /**
     * Identical in content to reportFlightQuery; only the event code differs, 300241 instead of
     * 300240.
     */
    public static void reportFlightQueryResult(String flightOri, String flightDes) {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("300241", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        FlightInfoBean flightInfo = new FlightInfoBean(flightOri, flightDes);
        bizInfo.setFlight_info(flightInfo);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300241", behaviourInfo);
    }

    /**
     * Code-only event with an empty BizInfoBean attached.
     */
    public static void trackEvent300252() {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("300252", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300252", behaviourInfo);
    }

    /**
     * Code-only event with an empty BizInfoBean attached.
     */
    public static void trackEvent300254() {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("300254", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300254", behaviourInfo);
    }

    /**
     * Code-only event with an empty BizInfoBean attached.
     */
    public static void trackEvent300255() {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("300255", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300255", behaviourInfo);
    }

    /**
     * The trace id is always set to "" here, so callers cannot supply one; trackTitleTraceNo is
     * the variant that takes a trace id.
     */
    public static void trackContentOpen(String id, String title) {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("300402",
                        currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setId(id).setTitle(title).setTrace_id("");
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300402", behaviourInfo);
    }

    /**
     * Title-only event under 300528; trackTitleTap sends the same field under 300529.
     */
    public static void trackTitleView(String title) {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("300528",
                        currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setTitle(title);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300528", behaviourInfo);
    }

    /**
     * Same field as trackTitleView, reported under 300529.
     */
    public static void trackTitleTap(String title) {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("300529",
                        currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setTitle(title);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300529", behaviourInfo);
    }

    /**
     * cmsInfo is read without a null check, so a null argument throws NullPointerException before
     * any event is built. The CMS name is stored as the title and its type as the type.
     */
    public static void trackCmsClick(CmsInfo cmsInfo) {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("300530",
                        currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setTitle(cmsInfo.getName()).setType(cmsInfo.getType());
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300530", behaviourInfo);
    }


    /**
     * Code-only event with an empty BizInfoBean attached; the next three methods follow the same
     * pattern with consecutive codes.
     */
    public static void trackEvent300805() {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("300805", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300805", behaviourInfo);
    }

    /**
     * Code-only event with an empty BizInfoBean attached.
     */
    public static void trackEvent301004() {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("301004", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("301004", behaviourInfo);
    }

    /**
     * Code-only event with an empty BizInfoBean attached.
     */
    public static void trackEvent301005() {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("301005", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("301005", behaviourInfo);
    }

    /**
     * Code-only event with an empty BizInfoBean attached.
     */
    public static void trackEvent301006() {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("301006", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("301006", behaviourInfo);
    }

    /**
     * Code-only event with an empty BizInfoBean attached.
     */
    public static void trackEvent301007() {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("301007", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("301007", behaviourInfo);
    }

    /**
     * Carries the search text under 301301; trackSearchResult and trackSearchClear send the same
     * field under 301302 and 301304.
     */
    public static void trackSearchSubmit(String searchContent) {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("301301",
                        currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setSearch_content(searchContent);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("301301", behaviourInfo);
    }

    /**
     * Same field as trackSearchSubmit, reported under 301302.
     */
    public static void trackSearchResult(String searchContent) {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("301302",
                        currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setSearch_content(searchContent);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("301302", behaviourInfo);
    }

    /**
     * Code-only event with an empty BizInfoBean attached.
     */
    public static void trackEvent301303() {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("301303", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("301303", behaviourInfo);
    }

    /**
     * Same field as trackSearchSubmit, reported under 301304.
     */
    public static void trackSearchClear(String searchContent) {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("301304",
                        currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setSearch_content(searchContent);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("301304", behaviourInfo);
    }

    /**
     * 待支付订单的统计，免费订单不统计
     */
    public static void trackPendingOrderPayment(PayNotice payNotice, String eventCode) {
        // Returns without reporting when any link of the PayNotice chain is null or the order is
        // marked free. The checks run left to right and stop at the first true one, so each
        // dereference happens only after everything before it was found non-null.
        if (payNotice == null || payNotice.pendingOrder == null ||
                payNotice.pendingOrder.order == null ||
                payNotice.pendingOrder.order.goTrip == null ||
                payNotice.pendingOrder.order.goTrip.flightInfos == null ||
                payNotice.pendingOrder.order.free) {
            return;
        }

        // Both branches below overwrite these defaults, so the empty strings never reach the
        // report.
        String flight_ori = "";
        String flight_des = "";

        // The lc flag chooses which outbound segment supplies the route: when false, origin and
        // destination come from the first segment; when true, both come from the last one. With
        // three segments and lc true, index 2 is read for both values.
        if (!payNotice.pendingOrder.order.goTrip.lc) {
            flight_ori = payNotice.pendingOrder.order.goTrip.flightInfos.get(0).orgAirport;
            flight_des = payNotice.pendingOrder.order.goTrip.flightInfos.get(0).dstAirport;
        } else {
            flight_ori = payNotice.pendingOrder.order.goTrip.flightInfos.get(
                    payNotice.pendingOrder.order.goTrip.flightInfos.size() - 1).orgAirport;
            flight_des = payNotice.pendingOrder.order.goTrip.flightInfos.get(
                    payNotice.pendingOrder.order.goTrip.flightInfos.size() - 1).dstAirport;
        }

        // tripType "2" maps to isRound "1"; any other tripType, such as "1", maps to "0".
        String isRound = payNotice.pendingOrder.order.tripType.equals("2")
                ? "1" : "0";
        // Flight number and departure date always come from the first outbound segment, even when
        // lc took the route from the last segment.
        String flightNo = payNotice.pendingOrder.order.goTrip.flightInfos.get(0).flightNo;
        String flightDate = payNotice.pendingOrder.order.goTrip.flightInfos.get(0).orgDate;
        // Every "-" is removed from a non-empty date, so a value shaped like yyyy-MM-dd becomes
        // yyyyMMdd; null or empty dates are passed on unchanged.
        if (!TextUtils.isEmpty(flightDate)) {
            flightDate = flightDate.replaceAll("-", "");
        }
        // Concatenating with "" turns orderPrice into its string form whatever its declared type.
        String flightPrice = payNotice.pendingOrder.order.orderPrice + "";

        String orderNo = payNotice.pendingOrder.order.orderNo;

        // Return-leg number and date are reported only when tripType is "2" and rtTrip is present;
        // otherwise the else branch passes "" for both return fields.
        if (payNotice.pendingOrder.order.tripType.equals("2") && payNotice.pendingOrder.order.rtTrip != null) {
            // The return flight number and date come from the first return segment, with the same
            // hyphen stripping as the outbound date.
            String flightNumRe = payNotice.pendingOrder.order.rtTrip.flightInfos.get(0).flightNo;
            String flightDateRe = payNotice.pendingOrder.order.rtTrip.flightInfos.get(0).orgDate;
            if (!TextUtils.isEmpty(flightDateRe)) {
                flightDateRe = flightDateRe.replaceAll("-", "");
            }
            String date_flight_re = flightDateRe;
            String no_flight_re = flightNumRe;

            // Only the codes 200101 and 200121 lead to a report; any other eventCode computes all
            // values and then sends nothing.
            if ("200101".equals(eventCode)) {
                // 订单支付成功
                TrackerUtils.trackOrderSuccess(flight_ori, flight_des, flightNo, flightDate,
                        flightPrice, isRound, no_flight_re, date_flight_re, orderNo);
            } else if ("200121".equals(eventCode)) {
                // 订单继续支付
                TrackerUtils.trackFlightSubmit(flight_ori, flight_des, flightNo, flightDate,
                        flightPrice, isRound, no_flight_re, date_flight_re, orderNo);
            }
        } else {
            // Same dispatch as above, with "" passed for the return flight number and date.
            if ("200101".equals(eventCode)) {
                // 订单支付成功
                TrackerUtils.trackOrderSuccess(flight_ori, flight_des, flightNo, flightDate,
                        flightPrice, isRound, "", "", orderNo);
            } else if ("200121".equals(eventCode)) {
                // 订单继续支付
                TrackerUtils.trackFlightSubmit(flight_ori, flight_des, flightNo, flightDate,
                        flightPrice, isRound, "", "", orderNo);
            }
        }
    }

    /**
     * Code-only event with an empty BizInfoBean attached.
     */
    public static void trackEvent301305() {
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("301305", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("301305", behaviourInfo);
    }


    /**
     * Returns null, not an empty map, for a null or empty list, so callers must check the result.
     * Otherwise each stored message is parsed as a JSON object, converted with JsonUtil.toMap, and
     * the list of maps is stored under the single key "events".
     */
    public static HashMap buildEventsMap(List<TrackMsgInfo> trackMsgInfos) {

        if (trackMsgInfos == null || trackMsgInfos.size() <= 0) {
            return null;
        }
        HashMap trackmap = new HashMap();
        List eventMapList = new ArrayList();
        for (TrackMsgInfo msgInfo : trackMsgInfos) {
            try {
                // A message that is not a valid JSON object throws JSONException, which is caught
                // below, so that entry is left out and the loop goes on; if every message fails,
                // the result is a map holding an empty "events" list, not null.
                eventMapList.add(JsonUtil.toMap(new JSONObject(msgInfo.getStatisticsMsg())));
            } catch (JSONException e) {
            }
        }

        // The map returned always has exactly one key, "events", whose value keeps the input order
        // of the messages that parsed.
        trackmap.put("events", eventMapList);
        return trackmap;
    }

    /**
     * 点击查询结果 之点击的位置 (301306)
     */
    public static void trackClickResult(String clickResult) {
        // Carries the clicked-result value under 301306 with no check on its content.
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("301306", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setClick_result(clickResult);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("301306", behaviourInfo);
    }

    /**
     * Assembles a UserInfoBean from the login state, device data, stored location and app version.
     * A logged-out user gets cid "0" and token_id ""; both values change only inside the isLogin
     * branch.
     */
    public static UserInfoBean buildUserInfo() {
        Application app = AppHelper.getApplication();
        String token_id = "";
        String cid = "0";
        boolean isLogin = AppInjector.getUserManager().isLogin();
        if (isLogin) {
            // A logged-in user whose getCid returns null keeps cid "0"; the token, by contrast, is
            // copied as returned with no null check.
            if (AppInjector.getUserManager().getCid() != null) {
                cid = AppInjector.getUserManager().getCid();
            }
            token_id = AppInjector.getUserManager().getToken();
        }

       String device_id = DeviceUtil.getDeviceId();

        // A fixed value for every call, regardless of device.
        String system_type = "1";

        // Build.VERSION.RELEASE is the user-visible Android version string of the device.
        String os_version = Build.VERSION.RELEASE;

        // Longitude and latitude are read as strings from the "sp_loc_file" preferences, so the
        // report holds whatever was last stored there; nothing here requests a fresh location.
        String longitude = SharedPreferencesUtil.getString(app, "sp_loc_file",
                "key_Longitude");

        String latitude = SharedPreferencesUtil.getString(app, "sp_loc_file",
                "key_Latitude");
        UserInfoBean.Location loaction = new UserInfoBean.Location(
                longitude, latitude);
        String version = AppUtil.getVersionName(app);

        // The user code is read whether or not the user is logged in.
        String userCode = AppInjector.getUserManager().getUserCode();

        UserInfoBean userinfo = new UserInfoBean(userCode, cid, system_type, device_id, os_version,
                loaction, version);

        // The token is set after construction because the constructor takes no token argument;
        // token_id is "" for logged-out users.
        userinfo.setToken_id(token_id);

        return userinfo;
    }

    /**
     * 航班购票页的旅客增加/删除
     *
     * @param per_no    旅客人数
     * @param per_price 增加/删除旅客所产生的价格
     */

    public static void trackFlightPerEvent(String eventCode, String flight_ori, String flight_des,
                                           String flight_no, String flight_price,
                                           String flight_date, String cabin_class, String per_no,
                                           String per_price) {

        // Reports a passenger add or remove under a caller-supplied code. The passenger block is
        // always attached here, even when per_no is empty, unlike trackFlightDetail, which adds it
        // only for a non-empty per_no.
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean(eventCode, currentTimestamp());
        FlightInfoBean flightInfo =
                new FlightInfoBean(flight_ori, flight_des, flight_date);
        // The passenger count and the price change travel together in one FlightPerBean nested in
        // the flight section.
        FlightInfoBean.FlightPerBean flightPerBean =
                new FlightInfoBean.FlightPerBean(per_no, per_price);
        flightInfo.setFlight_no(flight_no).setFlight_price(flight_price)
                .setCabin_class(cabin_class).setFlight_per(flightPerBean);
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setFlight_info(flightInfo);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent(eventCode, behaviourInfo);
    }

    /**
     * A new SimpleDateFormat is created on every call; the class is not thread-safe, so one shared
     * instance could garble output when several threads report at once. The pattern yields 14
     * digits, year to second, in the device's default time zone; a time of 3:07:09 PM ends in
     * "150709".
     */
    public static String currentTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return sdf.format(curDate);
    }

    /**
     * Reports the offered payment types for an order under 300238; the types string is stored as
     * given.
     */
    public static void trackPaymentTypes(String orderNo, String types) {
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300238", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        PaymentInfoBean paymentInfoBean = new PaymentInfoBean();
        paymentInfoBean.setOrder_no(orderNo);
        paymentInfoBean.setPay_types(types);
        bizInfo.setPayment_info(paymentInfoBean);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300238", behaviourInfo);
    }

    /**
     * Attaches no BizInfoBean at all, so only the code and time are reported.
     */
    public static void trackEvent300260() {
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300260", currentTimestamp());
        Tracker.trackEvent("300260", behaviourInfo);
    }

    /**
     * 支付方式(300236)
     *
     * @param type 支付方式
     */
    public static void trackPaymentType(String type, String orderNo) {
        // Here the pay type is stored through setType on a no-argument PaymentInfoBean, while
        // trackPaymentCode passes it to the constructor; the two may end up in different fields of
        // the bean.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300236", currentTimestamp());
        PaymentInfoBean paymentInfoBean = new PaymentInfoBean();
        paymentInfoBean.setOrder_no(orderNo);
        paymentInfoBean.setType(type);
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setPayment_info(paymentInfoBean);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300236", behaviourInfo);
    }
    /**
     * Attaches no BizInfoBean at all.
     */
    public static void trackEvent300259() {
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300259", currentTimestamp());
        Tracker.trackEvent("300259", behaviourInfo);
    }

    /**
     * 支付
     *
     * @param type    支付方式
     * @param payCode 支付结果
     */
    public static void trackPaymentOrder(String type, String payCode, String orderNo, String payTypes) {
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300239", currentTimestamp());
        // The pay type goes in through the constructor; result code, order number and the list of
        // pay types are chained onto the same bean.
        PaymentInfoBean paymentInfoBean = new PaymentInfoBean(type);
        paymentInfoBean.setPay_code(payCode).setOrder_no(orderNo).setPay_types(payTypes);
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setPayment_info(paymentInfoBean);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300235", behaviourInfo);
    }

    /**
     * 确认登录
     */
    public static void trackEvent100101() {
        // Attaches no BizInfoBean at all.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("100101", currentTimestamp());
        Tracker.trackEvent("100101", behaviourInfo);
    }

    /**
     * 广告栏点击统计
     */
    public static void trackAdClick(String eventCode, String ad_id, String ad_title, String ad_link) {
        // Ad id, title and link are set one by one on the same BizInfoBean and reported under the
        // caller's code.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean(eventCode, currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setAd_id(ad_id);
        bizInfo.setAd_title(ad_title);
        bizInfo.setAd_link(ad_link);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent(eventCode, behaviourInfo);
    }

    /**
     * 航班订单提交成功，进入订单详情页
     */
    public static void trackOrderSuccess(String ori, String des, String no, String date,
                                         String price, String isRound, String no_re, String date_re,
                                         String order_no) {
        // No cabin class is set here, and the order number is placed on the FlightInfoBean, not on
        // a PaymentInfoBean as in the payment events.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("200101", currentTimestamp());
        FlightInfoBean flightInfo = new FlightInfoBean(ori, des, date);
        flightInfo.setFlight_no(no).setFlight_price(price).setIsRound(isRound)
                .setFlight_no_re(no_re).setFlight_date_re(date_re).setOrder_no(order_no);
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setFlight_info(flightInfo);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("200101", behaviourInfo);
    }

    public static void trackFlightDetail(String eventCode, String ori, String des, String no, String price,
                                         String date, String cabin_class, String isRound, String no_re, String date_re,
                                         String cabin_class_re, String per_no, String per_price) {
        // Flight event under a caller-supplied code, with the return leg set unconditionally.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean(eventCode, currentTimestamp());
        FlightInfoBean flightInfo = new FlightInfoBean(ori, des, date);
        flightInfo.setFlight_no(no).setFlight_price(price).setCabin_class(cabin_class).setIsRound(isRound)
                .setFlight_no_re(no_re).setFlight_date_re(date_re).setCabin_class_re(cabin_class_re);
        // The passenger block is added only for a non-empty per_no; a per_price passed with an
        // empty per_no is dropped.
        if (!TextUtils.isEmpty(per_no)) {
            flightInfo.setFlight_per(new FlightInfoBean.FlightPerBean(per_no, per_price));
        }
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setFlight_info(flightInfo);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent(eventCode, behaviourInfo);
    }

    /**
     * 资讯文章分享_分享入口
     */
    public static void trackTitleTraceNo(String title, String trace_id, String no) {
        // Title, trace id and the no value are set together under 200103.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("200103", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setTitle(title).setTrace_id(trace_id).setNo(no);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("200103", behaviourInfo);
    }

    /**
     * 值机提醒
     */
    public static void trackRemindNoMore(String eventCode, String remind_nomore) {
        // The caller's code is used with a single remind_nomore field, passed through as given.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean(eventCode, currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setRemind_nomore(remind_nomore);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent(eventCode, behaviourInfo);
    }

    /**
     * 本周流量热点_文章打开
     */
    public static void trackTitleOpen(String title) {
        // Title-only event under 200117.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("200117", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setTitle(title);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("200117", behaviourInfo);
    }

    /**
     * 邀请好友点击
     */
    public static void trackEvent300257() {
        // Empty BizInfoBean attached under 300257.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300257", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300257", behaviourInfo);
    }

    /**
     * 本周流量热点_员工栏目打开
     */
    public static void trackOriClick(String ori) {
        // Stores the value with setOri, the short field also used by trackFlightPriceDiscount, not
        // setFlight_ori.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("200118", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setOri(ori);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("200118", behaviourInfo);
    }

    /**
     * 无座功能模块点击
     */
    public static void trackBuyTipClick(String isBuy, String isTip) {
        // Both flags are strings and are reported as given.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300944", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setIsBuy(isBuy);
        bizInfo.setIsTip(isTip);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300944", behaviourInfo);
    }

    public static void trackFlightPriceDiscount(String ori, String des, String date, String price,
                                                String discount, String trace_id) {
        // The route goes through setOri/setDes and the date, price, discount and trace id all sit
        // directly on the BizInfoBean, with no nested FlightInfoBean.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("200119", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setOri(ori).setDes(des).setFlight_date(date).setFlight_price(price)
                .setDiscount(discount).setTrace_id(trace_id);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("200119", behaviourInfo);
    }

    /*错误反馈类型*/
    public static void trackErrorEvent(String type, String error) {
        // Error type and error text go on the BizInfoBean under 300100 without any length or null
        // check.
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("300100",
                        currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setType(type);
        bizInfo.setError(error);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300100", behaviourInfo);
    }

    /**
     * 本周流量热点_栏目目的地点击
     */
    public static void trackDesTrace(String des, String trace_id) {
        // Destination and trace id under 200120, using the short setDes field.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("200120", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setDes(des).setTrace_id(trace_id);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("200120", behaviourInfo);
    }

    /**
     * Title, link and type under a caller-supplied code.
     */
    public static void trackLinkClick(String eventCode, String title, String link, String type) {
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean(eventCode, currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setTitle(title);
        bizInfo.setLink(link);
        bizInfo.setType(type);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent(eventCode, behaviourInfo);
    }

    /**
     * 航班订单提交按钮点击
     */
    public static void trackFlightSubmit(String ori, String des, String no, String date,
                                         String price, String isRound, String no_re, String date_re,
                                         String order_no) {
        // Same fields and order as trackOrderSuccess except the event code;
        // trackPendingOrderPayment calls both with the same argument list.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("200121", currentTimestamp());
        FlightInfoBean flightInfo = new FlightInfoBean(ori, des, date);
        flightInfo.setFlight_no(no).setFlight_price(price).setIsRound(isRound)
                .setFlight_no_re(no_re).setFlight_date_re(date_re).setOrder_no(order_no);
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setFlight_info(flightInfo);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("200121", behaviourInfo);
    }

    /**
     * 资讯文章分享_文章打开
     */
    public static void trackContentView(String eventCode, String title, String content) {
        // The trace id is always set to "" here, as in trackContentOpen.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean(eventCode, currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setTitle(title).setContent(content).setTrace_id("");
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent(eventCode, behaviourInfo);
    }

    /**
     * shareInfo is read without a null check, so a null argument throws NullPointerException. Nine
     * share fields are copied; the share title and activity id appear only here and not in
     * trackShareBrief.
     */
    public static void trackShareFull(ShareBean shareInfo) {
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("200122", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setShare_chnl(shareInfo.getShare_chnl()).setShare_result(shareInfo.getShare_result())
                .setShare_content(shareInfo.getShare_content()).setShare_source(shareInfo.getShare_source())
                .setShare_type(shareInfo.getShare_type()).setShare_url(shareInfo.getShare_url())
                .setShare_title(shareInfo.getShare_title()).setShareActivityId(shareInfo.getShare_activity_id())
                .setSource_subtype(shareInfo.getSource_subtype());
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("200122", behaviourInfo);
    }

    public static void trackEventCodeOnly(String eventCode) {
        // Passing null as the order number makes trackEventWithOrder attach no BizInfoBean.
        trackEventWithOrder(eventCode, null);
    }

    public static void trackShareBrief(ShareBean shareInfo) {
        // Same copying as trackShareFull minus the share title and activity id, reported under
        // 200123.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("200123", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setShare_chnl(shareInfo.getShare_chnl()).setShare_result(shareInfo.getShare_result())
                .setShare_content(shareInfo.getShare_content()).setShare_source(shareInfo.getShare_source())
                .setShare_type(shareInfo.getShare_type()).setShare_url(shareInfo.getShare_url())
                .setSource_subtype(shareInfo.getSource_subtype());
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("200123", behaviourInfo);
    }

    /**
     * A BizInfoBean with a payment section is attached only for a non-null orderNo; an empty
     * string still counts and produces a section holding "".
     */
    public static void trackEventWithOrder(String eventCode, String orderNo) {
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean(eventCode, currentTimestamp());
        if (orderNo != null) {
            PaymentInfoBean paymentInfoBean = new PaymentInfoBean();
            paymentInfoBean.setOrder_no(orderNo);
            BizInfoBean bizInfo = new BizInfoBean();
            bizInfo.setPayment_info(paymentInfoBean);
            behaviourInfo.setBiz_info(bizInfo);
        }
        Tracker.trackEvent(eventCode, behaviourInfo);
    }

    /**
     * 首页栏目打开
     */
    public static void trackCmsView(CmsInfo cmsInfo) {
        // Only the CMS name is reported, stored as the title; cmsInfo must be non-null.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("200141", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setTitle(cmsInfo.getName());
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("200141", behaviourInfo);
    }

    /**
     * 支付
     *
     * @param type    支付方式
     * @param payCode 支付结果
     */
    public static void trackPaymentCode(String type, String payCode, String orderNo) {
        // The pay type goes through the constructor, then the result code and order number, with
        // no pay types list.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300235", currentTimestamp());
        PaymentInfoBean paymentInfoBean = new PaymentInfoBean(type);
        paymentInfoBean.setPay_code(payCode).setOrder_no(orderNo);
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setPayment_info(paymentInfoBean);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300235", behaviourInfo);
    }

    /**
     * 活动消息栏目打开
     */
    public static void trackActivityView(CmsInfo cmsInfo) {
        // The activity name from getActName is stored through setAreaId, next to the CMS name as
        // the title.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("200142", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setTitle(cmsInfo.getName()).setAreaId(cmsInfo.getActName());
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("200142", behaviourInfo);
    }

    /**
     * 航班详情页
     */

    public static void trackFlightDetailView(FlightInfoBean flightInfo) {
        // The caller's FlightInfoBean is attached as given under 300244.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300244", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setFlight_info(flightInfo);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300244", behaviourInfo);
    }

    /**
     * 往返切换 之点击往返/单程切换按钮
     */
    public static void trackFlightRoundTrip(String flight_ori, String flight_des, String flight_date,
                                            String per_no, String per_price, String cabin_type,
                                            String return_date) {
        // The passenger block is always attached; the cabin goes through setCabin_type, not
        // setCabin_class, and the return date through setReturn_date.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300202", currentTimestamp());
        FlightInfoBean flightInfo = new FlightInfoBean(flight_ori, flight_des, flight_date);
        flightInfo.setFlight_per(new FlightInfoBean.FlightPerBean(per_no, per_price))
                .setCabin_type(cabin_type)
                .setReturn_date(return_date);
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setFlight_info(flightInfo);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300202", behaviourInfo);
    }

    public static void trackFlightEventWithCode(String eventCode, String flight_ori,
                                                String flight_des, String flight_date) {
        // Route and date only, under a caller-supplied code.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean(eventCode, currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        FlightInfoBean flightInfoBean = new FlightInfoBean(flight_ori, flight_des, flight_date);
        bizInfo.setFlight_info(flightInfoBean);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent(eventCode, behaviourInfo);
    }

    /**
     * 航线查询 之点击查询航线按钮
     */
    public static void trackFlightRouteSearch(String ori, String des) {
        // Route only, with the two-argument FlightInfoBean.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300204", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setFlight_info(new FlightInfoBean(ori, des));
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300204", behaviourInfo);
    }

    /**
     * 航线查询 之航班列表页进入航班筛选
     */
    public static void trackEventCodeOnly2(String eventCode) {
        // Unlike trackEventByCode there is no emptiness check, so a null or empty code is still
        // passed to Tracker; no BizInfoBean is attached.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean(eventCode, currentTimestamp());
        Tracker.trackEvent(eventCode, behaviourInfo);
    }

    /**
     * 航线查询 之航班列表页完成筛选
     */
    public static void trackFlightRouteFilter(String ori, String des) {
        // Route only, same shape as trackFlightRouteSearch but under 300205.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300205", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setFlight_info(new FlightInfoBean(ori, des));
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300205", behaviourInfo);
    }

    /**
     * 比百分积分详情规则打开
     */
    public static void trackEvent300249() {
        // Attaches no BizInfoBean at all.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300249", currentTimestamp());
        Tracker.trackEvent("300249", behaviourInfo);
    }

    /**
     * 单程/往返运价 之点击具体航班
     */
    public static void trackFlightNoSelect(String ori, String des, String no, String date) {
        // Route, date and flight number only.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300206", currentTimestamp());
        FlightInfoBean flightInfo = new FlightInfoBean(ori, des, date);
        flightInfo.setFlight_no(no);
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setFlight_info(flightInfo);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300206", behaviourInfo);
    }

    /**
     * 比百分积分兑换记录打开
     */
    public static void trackEvent300248() {
        // Attaches no BizInfoBean at all.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300248", currentTimestamp());
        Tracker.trackEvent("300248", behaviourInfo);
    }

    /**
     * 单程/往返运价 之选择具体航班里的舱位
     */
    public static void trackFlightCabinSelect(String ori, String des, String no, String price,
                                              String date, String cabin_class) {
        // Route, date, flight number, price and cabin class in one FlightInfoBean.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300207", currentTimestamp());
        FlightInfoBean flightInfo = new FlightInfoBean(ori, des, date);
        flightInfo.setFlight_no(no).setFlight_price(price).setCabin_class(cabin_class);
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setFlight_info(flightInfo);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300207", behaviourInfo);
    }

    /**
     * 比百分积分查询
     */
    public static void trackPointsView(String points, String totalPoints) {
        // The current and total point values are both strings and are set without any parsing.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300250", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setPoint(points);
        bizInfo.setTotalPoint(totalPoints);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300250", behaviourInfo);
    }

    /**
     * 单程/往返运价 之城市趋势折线点击
     */
    public static void trackFlightRouteTap(String ori, String des) {
        // Route only, under 300211.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300211", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setFlight_info(new FlightInfoBean(ori, des));
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300211", behaviourInfo);
    }

    /**
     * 单程/往返运价 之日历中具体价格
     * 注意：单程/往返运价的日历中具体价格触发时，具体出发日期不需要包含在上报字段内
     */
    public static void trackFlightOriDes(String eventCode, String ori, String des) {
        // Origin and destination go directly on the BizInfoBean and no date field is set at all,
        // as the note above requires.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean(eventCode, currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setFlight_ori(ori).setFlight_des(des);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent(eventCode, behaviourInfo);
    }

    /**
     * 单程/往返运价 之未来一年价格趋势
     */
    public static void trackFlightCabinPrice(String ori, String des, String date, String cabin_type,
                                             String flight_price) {
        // Route and date from the constructor, plus cabin type and price; no flight number.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300213", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        FlightInfoBean flightInfo = new FlightInfoBean(ori, des, date);
        flightInfo.setCabin_type(cabin_type).setFlight_price(flight_price);
        bizInfo.setFlight_info(flightInfo);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300213", behaviourInfo);
    }

    /**
     * 支付载入
     */
    public static void trackEventCodeOnly3(String eventCode) {
        // Identical in behaviour to trackEventCodeOnly2: no code check and no BizInfoBean.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean(eventCode, currentTimestamp());
        Tracker.trackEvent(eventCode, behaviourInfo);
    }

    /**
     * 支付取消
     *
     * @param type 支付方式
     */
    public static void trackFlightPayment2(String flight_ori, String flight_des, String flight_no,
                                           String flight_price, String flight_date, String cabin_class, String isRound,
                                           String flight_no_re, String flight_date_re, String cabin_class_re,
                                           String type) {
        // Flight section with the return leg, plus a payment section holding only the pay type,
        // under 300214.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300214", currentTimestamp());
        FlightInfoBean flightInfo = new FlightInfoBean(flight_ori, flight_des, flight_date);
        flightInfo.setFlight_no(flight_no).setFlight_price(flight_price)
                .setCabin_class(cabin_class)
                .setIsRound(isRound).setFlight_no_re(flight_no_re).
                setFlight_date_re(flight_date_re).setCabin_class_re(cabin_class_re);
        PaymentInfoBean payInfo = new PaymentInfoBean(type);
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setFlight_info(flightInfo).setPayment_info(payInfo);
        behaviourInfo.setBiz_info(bizInfo);

        Tracker.trackEvent("300214", behaviourInfo);
    }

    /**
     * 微信翻牌开奖
     */
    public static void trackEvent300256() {
        // Empty BizInfoBean attached under 300256.
        BehaviourInfoBean behaviourInfo =
                new BehaviourInfoBean("300256", currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300256", behaviourInfo);
    }


    /**
     * Event 300214, sent when paying starts: the flight fields as in trackFlightPayment and the
     * chosen pay type; no result code or order number yet.
     */
    public static void trackFlightPayEvent(String flightOri, String flightDes, String flightNo,
                                           String flightPrice, String flightDate, String cabinClass,
                                           String isRound, String flightNoRe, String flightDateRe,
                                           String cabinClassRe, String payType) {
        // Builds the same 300214 event as trackFlightPayment2, field for field; only the parameter
        // names differ.
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300214",
                currentTimestamp());
        FlightInfoBean flightInfo =
                new FlightInfoBean(flightOri, flightDes, flightDate);
        flightInfo.setFlight_no(flightNo)
                .setFlight_price(flightPrice)
                .setCabin_class(cabinClass)
                .setIsRound(isRound)
                .setFlight_no_re(flightNoRe)
                .setFlight_date_re(flightDateRe)
                .setCabin_class_re(cabinClassRe);
        BizInfoBean bizInfo = new BizInfoBean();
        // The PaymentInfoBean is created inline with only the pay type, so no result code or order
        // number is present.
        bizInfo.setFlight_info(flightInfo).setPayment_info(new PaymentInfoBean(payType));
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent("300214", behaviourInfo);
    }
}

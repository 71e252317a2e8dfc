package com.melrefen.airlines.ui.flight.book;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.melrefen.airlines.api.model.contact.DeleteFavorAddressInfo;
import com.melrefen.airlines.api.model.insurance.Insurance;
import com.melrefen.airlines.cache.CacheManager;
import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.common.utils.TicketUtils;
import com.melrefen.airlines.config.auto.TableConfigData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.data.model.ApiSource;
import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.data.model.contact.Contact;
import com.melrefen.airlines.data.model.flight.AdditionalCabinInfo;
import com.melrefen.airlines.data.model.flight.FlightNode;
import com.melrefen.airlines.data.model.flight.Plane;
import com.melrefen.airlines.data.model.flight.PricePoint;
import com.melrefen.airlines.h5.H5Nav;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.h5.Navigation;
import com.melrefen.airlines.repo.response.recommendcabin.RecommendCabin;
import com.melrefen.airlines.repo.response.recommendcabin.RecommendCabinResult;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.tracker.bean.FlightInfoBean;
import com.melrefen.airlines.ui.flight.book.insurance.InsuranceContentUI;
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.ui.passenger.PassengerUtils;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.DateUtil;
import com.zalnolia.hnairlib.util.DensityUtil;
import com.zalnolia.hnairlib.utils.CheckManager;
import com.zalnolia.hnairlib.view.HrefTextView;
import com.zalnolia.hnairlib.view.ObservableScrollView;
import com.zalnolia.hnairlib.view.ScrollViewListener;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 预定流程
 */
@AndroidEntryPoint
public class TicketBookPocessActivity extends Hilt_TicketBookPocessActivity implements View.OnClickListener,
        ScrollViewListener, BookingPassengerAdapter.PassengerItemChangeListener, BookingPassengerAdapter.OnBlinkEmptyPassengerLisenter {
    BookFlightViewModel bookFlightViewModel;
    private BookActiveAgreementFirstReadController mBookActiveAgreementFirstReadController;

    @Nullable
    private ApiSource getApiSource() {
        return mTicketProcessInfo.getApiSource();
    }

    private double mMultiDaysInsurancePrice = 0;

    /**
     * 常用邮寄地址列表
     */
    private List<DeleteFavorAddressInfo.FavorAddressInfo> mFavorAddressInfos = new ArrayList<>();

    /**
     * 预订单信息
     */
    private TicketProcessInfo mTicketProcessInfo;
    /**
     * 验价结果
     */
    private VerifyPriceInfo mVerifyPriceInfo;
    /**
     * 推荐舱位的验价结果
     */
    private VerifyPriceInfo mRecommendCabinVerifyPriceInfo;
    private GuessPointPopup mGuessPointPopup;
    private ObservableScrollView mSvProcessLayout;
    private HrefTextView mConfirmInsuranceText;
    private HrefTextView mConfirmRobText;
    private CharSequence mGuessPointTip;
    private CharSequence mGuessPointValue;
    private boolean mUpdateRecommendCabin;
    private InsuranceContentUI insuranceUI;
    private CheckManager mCheckManager = new CheckManager();

    /**
     * International bookings only: lists the selected passengers whose credentials fail the
     * validity check against the last segment's flight date. If any are found, a dialog asks
     * before booking continues. Returns true when the dialog was shown; the check chain then
     * advances only from the confirm button.
     */
    private boolean ensureCredentialsValidityDate() {
        boolean alert = false;
        if (isInter()) {
            String lastSegFlightDate = getLastSegFlightDate();
            Date date = DateUtil.parseCompactDate(lastSegFlightDate);
            String passenger = PassengerUtils.buildValidPassengerNames(getSelectedPassengers(), isInter(), getTravelDate(), lastSegFlightDate);
            if (!TextUtils.isEmpty(passenger)) {
                alert = true;
                String msg = getString(com.zalnolia.melrefen.R.string.ticket_book__passenger_info__credentials_validity_alert_text,
                        passenger,
                        DateUtil.formatChineseFullDate(date));
                AppDialog appDialog = new AppDialog(this);
                appDialog.setTitle(com.zalnolia.melrefen.R.string.dialog_title_alert);
                appDialog.setHtmlContent(msg);
                appDialog.setLeftText(getString(com.zalnolia.melrefen.R.string.common__dialog_btn_cancel_text));
                appDialog.setRightText(getString(com.zalnolia.melrefen.R.string.ticket_book__passenger_info__credentials_validity_confirm_booking));
                appDialog.setClickListener(new AppDialog.OnClickListener() {
                    @Override
                    public boolean onConfirmBtnClick() {
                        // Confirming moves on to the next check. Cancel does not call next(), so
                        // the chain waits.
                        mCheckManager.next();
                        return true;
                    }

                    @Override
                    public boolean onCancelBtnClick() {
                        return false;
                    }
                });
                appDialog.show();
            }
        }
        // When no dialog is shown, the chain must be advanced here, or the next check never runs
        // and booking stops silently.
        if (!alert) {
            mCheckManager.next();
        }
        return alert;
    }

    /**
     * A round trip reports the return leg's price, one-way the outbound leg's.
     */
    private String getCTFlightPrice() {
        if (bookFlightViewModel.isRoundTrip()) {
            return mTicketProcessInfo.backFlightMsgInfo.price;
        }
        return mTicketProcessInfo.goFlightMsgInfo.price;
    }

    private String getOrgCode() {
        return mTicketProcessInfo.goFlightMsgInfo.orgCode;
    }

    private String getDstCode() {
        return mTicketProcessInfo.goFlightMsgInfo.dstCode;
    }

    private String getCTGoFlightDate() {
        // Dashes are stripped, so yyyy-MM-dd becomes yyyyMMdd for tracking.
        return mTicketProcessInfo.goFlightMsgInfo.getFlightDate().replaceAll("-", "");
    }

    /**
     * Flight numbers joined by commas with no trailing comma. An empty list gives "".
     */
    private String getCTGoFlightNos() {
        StringBuilder flightsBuilder = new StringBuilder();
        List<String> tempFlightList = mTicketProcessInfo.goFlightMsgInfo.getFltNosList();
        for (int i = 0; i < tempFlightList.size(); i++) {
            flightsBuilder.append(tempFlightList.get(i));
            if (i < tempFlightList.size() - 1) {
                flightsBuilder.append(",");
            }
        }
        return flightsBuilder.toString();
    }

    private String getCTGoCabin() {
        return mTicketProcessInfo.goFlightMsgInfo.getCabin();
    }

    private String getCTBackFlightDate() {
        return mTicketProcessInfo.backFlightMsgInfo.getFlightDate().replaceAll("-", "");
    }

    private String getCTBackFlightNos() {
        StringBuilder flightsBuilder = new StringBuilder();
        List<String> tempFlightList = mTicketProcessInfo.backFlightMsgInfo.getFltNosList();
        for (int i = 0; i < tempFlightList.size(); i++) {
            flightsBuilder.append(tempFlightList.get(i));
            if (i < tempFlightList.size() - 1) {
                flightsBuilder.append(",");
            }
        }
        return flightsBuilder.toString();
    }

    private String getCTBackCabin() {
        return mTicketProcessInfo.backFlightMsgInfo.getCabin();
    }

    private void ctNormalComfirmBook() {
        // 运营单-预订--实名信息，op=300212
        boolean hasReturnFlight = bookFlightViewModel.isRoundTrip();
        // A do/while(false) block, so a break skips all tracking when the required leg data is
        // missing without nesting the rest of the method.
        do {
            // 去程信息为空则不打点
            if (mTicketProcessInfo.goFlightMsgInfo == null) {
                // Must SKIP！
                break;
            }
            if (hasReturnFlight && mTicketProcessInfo.backFlightMsgInfo == null) {
                // Must SKIP！
                break;
            }
            String ctFlightPrice = getCTFlightPrice();
            String ctFlightDate = getCTGoFlightDate();
            String ctCabin = getCTGoCabin();
            String ctFlightNos = getCTGoFlightNos();
            if (hasReturnFlight) {
                String ctBackFlightNos = getCTBackFlightNos();
                String ctBackFlightDate = getCTBackFlightDate();
                String ctBackCabin = getCTBackCabin();
                // "1" marks a round trip with return leg fields. The one-way call below sends "0"
                // and empty return fields in the same positions.
                TrackerUtils.trackFlightDetail("300212", getOrgCode(), getDstCode(),
                        ctFlightNos, ctFlightPrice, ctFlightDate,
                        ctCabin, "1",
                        ctBackFlightNos, ctBackFlightDate, ctBackCabin,
                        String.valueOf(mTicketProcessInfo.adultNum), String.valueOf(mTicketProcessInfo.childNum));
            } else {
                TrackerUtils.trackFlightDetail("300212", getOrgCode(), getDstCode(),
                        ctFlightNos, ctFlightPrice, ctFlightDate,
                        ctCabin, "0",
                        "", "", "",
                        String.valueOf(mTicketProcessInfo.adultNum), String.valueOf(mTicketProcessInfo.childNum));
            }

            //推荐舱位曝光事件
            if (mUpdateRecommendCabin && mRecommendCabinVerifyPriceInfo != null) {
                FlightInfoBean flightInfo = new FlightInfoBean(getOrgCode(), getDstCode(), ctFlightDate);
                flightInfo.setFlight_no(ctFlightNos);
                flightInfo.setFlight_price(ctFlightPrice);
                flightInfo.setBase_price(getBasePrice());
                flightInfo.setRec_price(getRecommandPrice());
                flightInfo.setBase_cabin(TicketUtils.getGoLegDescription(mVerifyPriceInfo));
                flightInfo.setRec_cabin(ctCabin);
                TrackerUtils.reportFlightFilter(flightInfo);
            }
            // This cache entry is cast to boolean, so anything stored under the key must be a
            // Boolean or the cast throws.
            Object nearObj = CacheManager.getInstance().getMemoryCache("300244");
            if (nearObj != null) {
                boolean isComeFromNear = (boolean) nearObj;
                if (isComeFromNear) {
                    FlightInfoBean flightInfo = new FlightInfoBean(getOrgCode(), getDstCode(), ctFlightDate);
                    flightInfo.setFlight_no(ctFlightNos)
                            .setFlight_price(ctFlightPrice);
                    TrackerUtils.trackFlightDetailView(flightInfo);
                }
            }
        } while (false);
    }

    /**
     * Only the first cabin in the result is considered. It is returned only if a price point can
     * be found for it; otherwise null, even when later cabins exist.
     */
    private RecommendCabin findRecommendCabin(RecommendCabinResult data) {
        if (data == null || CollectionUtil.isEmpty(data.getCabins())) {
            return null;
        } else {
            RecommendCabin cabin = data.getCabins().get(0);
            PricePoint pricePoint = findRecommendPricePoint(cabin);
            if (pricePoint != null) {
                return cabin;
            }
        }
        return null;
    }

    private PricePoint findRecommendPricePoint(RecommendCabinResult data) {
        if (data == null || CollectionUtil.isEmpty(data.getCabins())) {
            return null;
        } else {
            return findRecommendPricePoint(data.getCabins().get(0));
        }
    }

    /**
     * The first entry always feeds the insurance confirm text. With a single entry, the extra and
     * active protocol rows are hidden.
     */
    private void fillConfirmText(List<String> aliRes, @Nullable List<String> exClickKeys) {
        if (CollectionUtil.isEmpty(aliRes)) {
            return;
        }
        setupInsuranceConfirmText(aliRes.get(0));
        if (aliRes.size() > 1) {
            if (isRobPage()) {
                fillRobPageConfirmText(aliRes, exClickKeys);
            } else {
                fillNormalPageConfirmText(aliRes, exClickKeys);
            }
        } else {
            hideExtraAndActiveProtocolRows();
        }
    }

    /**
     * 普通页：第二项为 extra 协议，第三项为主动勾选协议
     */
    private void fillNormalPageConfirmText(List<String> aliRes, @Nullable List<String> exClickKeys) {
        fillExtraAndActiveProtocolSlots(aliRes, false, exClickKeys);
    }

    private void fillRobPageConfirmText(List<String> aliRes, @Nullable List<String> exClickKeys) {
        // 抢票页：最后一项为抢票协议
        String robStr = aliRes.get(aliRes.size() - 1);
        setupHrefTextView(mConfirmRobText, robStr, new HrefTextView.HrefOnClickListener() {
            @Override
            public void onLinkClick(View widget, HrefTextView.MyURLSpan span) {
                // The rob confirm dialog opens only when the clicked widget and span pass
                // validation.
                if (TicketBookPocessActivity.invokeIsValidWidgetAndSpan(TicketBookPocessActivity.this, widget, span)) {
                    TicketBookPocessActivity.hasRobTicketConfirmDialog(TicketBookPocessActivity.this);
                }
            }
        });
        // 第二项为 extra（无则不展示）；第三项为主动协议（无则不展示）
        fillExtraAndActiveProtocolSlots(aliRes, true, exClickKeys);
    }

    private void fillWithData() {
        // Registers this activity for scroll callbacks before the load event is logged.
        mSvProcessLayout.setScrollViewListener(this);
        // insurance confirm
        mConfirmInsuranceText.setOnClickListener(this);
        logEventLoad();
    }

    /**
     * extra 槽位（第二项）+ 可选主动协议（第三项）。
     *
     * @param withTouliaoLast 抢票页为 true，末项为抢票协议，不计入槽位。
     */
    private void fillExtraAndActiveProtocolSlots(List<String> aliRes, boolean withTouliaoLast, @Nullable List<String> exClickKeys) {
        // Slot layout of aliRes. Index 0 is the insurance text, index 1 the extra protocol, index
        // 2 the active agreement. On the rob page the last entry is the rob agreement and is
        // excluded from the slot count. Example: rob page with 4 entries gives off=1, segCount=3,
        // extra=aliRes[1], active=aliRes[2]. With 2 entries, segCount=1 and both rows are hidden.
        int n = aliRes.size();
        int off = withTouliaoLast ? 1 : 0;
        int segCount = n - off;
        if (segCount <= 1) {
            hideExtraAndActiveProtocolRows();
            return;
        }
        String extra = segCount > 1 ? aliRes.get(1) : "";
        // Empty when only the extra slot exists, e.g. normal page with 2 entries.
        String activeHtml = segCount > 2 ? aliRes.get(2) : "";
        applyExtraProtocolHtml(extra);
        mBookActiveAgreementFirstReadController.bind(activeHtml, exClickKeys);
    }

    /**
     * 预定页、邮寄地址
     */
    private void goToMailAddressList() {
        // The current address id, when present, is passed to the list page. Both address pages use
        // request code 203, so their results arrive under the same code.
        H5Nav h5 = H5Router.createNav(this, "/user/mailAddressList/book");
        if (getBookTicketRequestInfo() != null
                && getBookTicketRequestInfo().address != null
                && getBookTicketRequestInfo().address.id != null) {
            h5.setUrlParams(getBookTicketRequestInfo().address.id.toString());
        }
        h5.setRequestCode(203);
    }

    /**
     * 预定页、新增邮寄地址
     */
    private void goToAddMailAddress() {
        Navigation h5 = H5Router.createNav(this, "/user/addMailAddress/book");
        h5.putHeader("add", "true");
        Contact contact = bookFlightViewModel.getContactState().getValue().getContact();
        if (contact != null) {
            h5.putHeader("name", contact.getName()).putHeader("mobile", contact.getMobile())
                    .putHeader("areaCode", contact.getAreaCode());
        }
        h5.setRequestCode(203);
    }

    /*验价接口调用，数据刷新视图*/
    public static void refreshVerifyPriceView(TicketBookPocessActivity activity, VerifyPriceInfo verifyPriceInfo) {
        activity.updateViewWithVerifyPrice(verifyPriceInfo);
    }

    public static void refreshRecommendCabinView(TicketBookPocessActivity activity, RecommendCabinResult result) {
        activity.updateRecommendCabinView(result);
    }

    public static void refreshInsuranceListView(TicketBookPocessActivity activity) {
        activity.updateInsuranceListView();
    }

    public static void refreshInsurancePriceView(TicketBookPocessActivity activity) {
        activity.updateInsurancePriceView();
    }

    public static void setGuessPointTip(TicketBookPocessActivity activity, CharSequence tip) {
        activity.mGuessPointTip = tip;
    }

    public static void setGuessPointValue(TicketBookPocessActivity activity, CharSequence value) {
        activity.mGuessPointValue = value;
    }

    private void dismissGuessPointPop() {
        if (mGuessPointPopup != null && mGuessPointPopup.isShowing()) {
            mGuessPointPopup.dismiss();
        }
    }

    private void dissmissAllPop() {
        dismissGuessPointPop();
        setPriceDetailExpanded(false);
    }

    List<PassengerInfoWrapper> showPassengers = new ArrayList<>();

    private List<PassengerInfoWrapper> getShowPassengers() {
        return showPassengers;
    }

    private int getPassengerCount() {
        return getSelectedPassengers().size();
    }

    /**
     * The recommended cabin's verify result replaces the original only while the recommendation is
     * applied and its result has arrived; otherwise the original result is used.
     */
    private VerifyPriceInfo getSelectVerifyPriceInfo() {
        if (mUpdateRecommendCabin && mRecommendCabinVerifyPriceInfo != null) {
            return mRecommendCabinVerifyPriceInfo;
        } else {
            return mVerifyPriceInfo;
        }
    }

    /**
     * This writes back into the shared verify result. A missing type becomes "CDC" when
     * destination residence info is required, so later reads see the same value.
     */
    private String getExtraInfoType() {
        VerifyPriceInfo info = getSelectVerifyPriceInfo();
        if (info != null) {
            if (info.extraInfoType == null && info.needDestLiveInfo) {
                info.extraInfoType = "CDC";
            }
            return info.extraInfoType;
        }
        return null;
    }

    /**
     * Returns -1 when there is no verify result or remain is null or contains non-digit
     * characters. A value such as "-1" or "10+" also yields -1.
     */
    private int getRemain() {
        VerifyPriceInfo info = getSelectVerifyPriceInfo();
        if (info != null) {
            if (info.remain != null && TextUtils.isDigitsOnly(info.remain)) {
                return Integer.parseInt(info.remain);
            }
        }
        return -1;
    }

    /**
     * Empty string until the recommended cabin's price has been verified.
     */
    private String getRecommandPrice() {
        if (mRecommendCabinVerifyPriceInfo == null) {
            return "";
        }
        return mRecommendCabinVerifyPriceInfo.totalPrice.totalPrice.toString();
    }

    /**
     * Empty string until the original verify result exists.
     */
    private String getBasePrice() {
        if (mVerifyPriceInfo == null) {
            return "";
        }
        return mVerifyPriceInfo.totalPrice.totalPrice.toString();
    }

    private AdditionalCabinInfo getAdditionalCabinInfo(PricePoint pricePoint) {
        return pricePoint != null ? pricePoint.getAdditionalCabinInfo() : null;
    }

    private String getAirline() {
        if (mVerifyPriceInfo != null) {
            return mVerifyPriceInfo.airline != null ? mVerifyPriceInfo.airline : "";
        } else {
            return "";
        }
    }

    /**
     * For each leg, its transit airports are added first, then its destination unless already
     * present. Example: outbound destination SHA and return destination PEK give [SHA, PEK].
     * Multi-trip walks every leg in order.
     */
    private ArrayList<String> getTransitOrArrivalStations() {
        ArrayList<String> trips = new ArrayList<>();
        if (bookFlightViewModel.isMultiTrip()) {
            List<BookFlightMsgInfo> bookFlightMsgInfos = mTicketProcessInfo.getMultiFlightMsgInfos();
            for (BookFlightMsgInfo bookFlightMsgInfo : bookFlightMsgInfos) {
                if (isTransitTrip(bookFlightMsgInfo.airItineraryInfo)) {
                    parseTransitAirpotCodeToList(bookFlightMsgInfo.airItineraryInfo, trips);
                }
                if (!trips.contains(bookFlightMsgInfo.dstCode)) {
                    trips.add(bookFlightMsgInfo.dstCode);
                }
            }
        } else {
            BookFlightMsgInfo goFlightMsgInfo = mTicketProcessInfo.getGoFlightMsgInfo();
            if (goFlightMsgInfo != null) {
                if (isTransitTrip(goFlightMsgInfo.airItineraryInfo)) {
                    parseTransitAirpotCodeToList(goFlightMsgInfo.airItineraryInfo, trips);
                }
                if (!trips.contains(goFlightMsgInfo.dstCode)) {
                    trips.add(goFlightMsgInfo.dstCode);
                }
            }
            BookFlightMsgInfo backFlightMsgInfo = mTicketProcessInfo.getBackFlightMsgInfo();
            if (backFlightMsgInfo != null) {
                if (isTransitTrip(backFlightMsgInfo.airItineraryInfo)) {
                    parseTransitAirpotCodeToList(backFlightMsgInfo.airItineraryInfo, trips);
                }
                if (!trips.contains(backFlightMsgInfo.dstCode)) {
                    trips.add(backFlightMsgInfo.dstCode);
                }
            }
        }
        return trips;
    }

    /**
     * The type parameter is sent only for itineraries with a transit that are not multi-trip;
     * otherwise null.
     */
    private String[] getTypeParams() {
        if (mTicketProcessInfo.hasTransit() && mTicketProcessInfo.tripType != TripType.MULTI_TRIP) { //支持经停 && 非多程才会传type
            return mTicketProcessInfo.isInter ? new String[]{"type={gj}"} : new String[]{"type={gn}"};
        }
        return null;
    }

    /**
     * 0 = domestic, 3 = international, 2 = America. isAmerica is checked last, so it wins even
     * when isInter is also true.
     */
    private int getFlyRouteType() {
        int route = 0;
        if (mTicketProcessInfo.isInter) {
            route = 3;
        }
        if (mTicketProcessInfo.isAmerica) {
            route = 2;
        }
        return route;
    }

    /**
     * 获得航班所有的运营商
     */
    private void getOperatingAirlineCode(BookFlightMsgInfo msgInfo, Set<String> airlineCodeSet) {
        if (msgInfo != null) {
            List<FlightNode> list = msgInfo.getAirItineraryInfo().getFlightNodes();
            if (!CollectionUtil.isEmpty(list)) {
                for (FlightNode node : list) {
                    if (node.getPlane() != null) {
                        Plane plane = node.getPlane();
                        if (plane.getOperatingAirline() != null) {
                            airlineCodeSet.add(plane.getOperatingAirline());
                        }
                    }
                }
            }
        }
    }

    public static void setFavorAddressInfos(TicketBookPocessActivity activity, List<DeleteFavorAddressInfo.FavorAddressInfo> favorAddressInfos) {
        activity.mFavorAddressInfos = favorAddressInfos;
    }

    public static void setMultiDaysInsurancePrice(TicketBookPocessActivity activity, double insurancePrice) {
        activity.mMultiDaysInsurancePrice = insurancePrice;
    }

    /**
     * One key per multi-trip leg, in leg order. Every leg must already have a selected price
     * point.
     */
    @NonNull
    private List<String> getMultiTripPPKeys() {
        List<String> pricePointKeys = new ArrayList<>();
        List<BookFlightMsgInfo> multiFlightMsgInfo = mTicketProcessInfo.getMultiFlightMsgInfos();
        for (int i = 0; i < multiFlightMsgInfo.size(); i++) {
            pricePointKeys.add(multiFlightMsgInfo.get(i).getSelectedPricePoint().getPricePointKey());
        }
        return pricePointKeys;
    }

    private String getLastSegFlightDate() {
        return bookFlightViewModel.getLastSegFlightDate();
    }

    /**
     * Keeps the placeholder list at max(0, maxNum - selected). Existing wrappers are reused and
     * extras are removed from the end. Example: max 5, 2 selected, 4 placeholders held: one is
     * removed, leaving 3. With dynamic passengers maxNum is 1, so one placeholder shows only while
     * nobody is selected.
     */
    private List<PassengerInfoWrapper> getPlaceholderPassengers() {
        int currentCount = getSelectedPassengers().size();
        int maxNum = supportDynamicPassenger() ? 1 : supportPassengerMaxNum();
        int deltaSize = maxNum - currentCount;

        if (deltaSize > 0) {
            int delta = (deltaSize - placeholderPassengers.size());
            if (delta > 0) {
                for (int i = 0; i < delta; ++i) {
                    placeholderPassengers.add(new PassengerInfoWrapper());
                }
            } else if (delta < 0) {
                for (int i = 0; i < -delta; ++i) {
                    placeholderPassengers.remove(placeholderPassengers.size() - 1);
                }
            }
        } else {
            placeholderPassengers.clear();
        }
        return placeholderPassengers;
    }

    List<PassengerInfoWrapper> placeholderPassengers = new ArrayList<>();

    /**
     * Empty string when the config table has no "insuranceHasBabyTip" entry.
     */
    public static String getInsuranceHasBabyTip() {
        TableConfigData.Model localTip = TableFactory.getsInstance().getTable(TableConfigData.class)
                .getModel("insuranceHasBabyTip");
        if (localTip != null) {
            return localTip.value;
        }
        return "";
    }

    /**
     * Picks the image variant for screen size levels 0 to 3. Unknown levels, and levels whose
     * variant is empty, fall back to getImg().
     */
    private String getRecommendCabinImageUrl(RecommendCabin cabin) {
        int level = DensityUtil.getScreenSizeLevel(this);
        String url;
        switch (level) {
            case 0:
                url = cabin.getImg();
                break;
            case 1:
                url = cabin.getImg2();
                break;
            case 2:
                url = cabin.getImg3();
                break;
            case 3:
                url = cabin.getImg4();
                break;
            default:
                url = cabin.getImg();
        }
        if (TextUtils.isEmpty(url)) {
            url = cabin.getImg();
        }
        return url;
    }

    /**
     * 获取预订请求信息
     */
    private BookTicketRequestInfo getBookTicketRequestInfo() {
        // specialZone is copied from the view model on every call, so the returned request always
        // carries the current zone.
        BookTicketRequestInfo info = bookFlightViewModel.getBookTicketRequestInfo();
        if (info != null) {
            info.specialZone = bookFlightViewModel.getSpecialZone();
        }
        return info;
    }

    /**
     * Segment count used for insurance pricing. Null gives 0. Refund insurance counts once when
     * every item is checked, otherwise falls through to its own segCount. Domestic travel
     * insurance is capped at 1 however many segments it covers.
     */
    private int getInsuranceSegCountForPrice(Insurance insurance) {
        if (insurance == null) {
            return 0;
        }
        if ("REFUND_INS".equals(insurance.getGroupId())) {
            if (insuranceUI.isAllChecked()) {
                return 1;
            }
        }
        if (!isInter() && "TRAVEL_INS".equals(insurance.getGroupId())) {
            if (insurance.getSegCount() > 1) {
                return 1;
            }
        }
        return insurance.getSegCount();
    }
}

package com.melrefen.airlines.ui.flight.book;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.Nullable;

import butterknife.BindView;
import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.melrefen.airlines.api.model.insurance.Insurance;
import com.melrefen.airlines.api.model.insurance.InsuranceGroup;
import com.melrefen.airlines.api.model.insurance.InsurancesInfo;
import com.melrefen.airlines.api.model.pay.PayTypeItem;
import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.common.utils.PriceUtil;
import com.melrefen.airlines.common.utils.PriceUtils;
import com.melrefen.airlines.common.utils.TicketUtils;
import com.melrefen.airlines.data.model.ApiSource;
import com.melrefen.airlines.data.model.CabinClass;
import com.melrefen.airlines.data.model.flight.AirItineraryKt;
import com.melrefen.airlines.data.model.flight.PricePoint;
import com.melrefen.airlines.data.model.flight.Reserve;
import com.melrefen.airlines.domain.airport.QueryCountryView;
import com.melrefen.airlines.domain.airport.SelectCountryPresenter;
import com.melrefen.airlines.model.airport.DestinationInfo;
import com.melrefen.airlines.model.airport.ResidenceInfo;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.response.PayTypeInfo;
import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.melrefen.airlines.repo.response.recommendcabin.RecommendCabin;
import com.melrefen.airlines.repo.response.recommendcabin.RecommendCabinResult;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.tracker.bean.FlightInfoBean;
import com.melrefen.airlines.ui.flight.book.insurance.InsuranceContentUI;
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.ui.passenger.PassengerUtils;
import com.melrefen.airlines.view.InsuranceContentLayout;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.view.ScrollViewListener;
import com.zalnolia.hnairlib.wrap.GlideWrap;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.List;

@AndroidEntryPoint
public class TicketBookPocessActivity extends Hilt_TicketBookPocessActivity
        implements View.OnClickListener, ScrollViewListener,
        BookingPassengerAdapter.PassengerItemChangeListener,
        BookingPassengerAdapter.OnBlinkEmptyPassengerLisenter {
    @BindView(com.zalnolia.melrefen.R.id.lyDetail)
    View mLyDetail;
    @BindView(com.zalnolia.melrefen.R.id.lyDetailDivider)
    View mLyDetailDivider;

    private static final String VERIFY_TIP_TAG = "VerifyPriceInfo";

    private TextView mBookTicket;
    private BookingPassengerAdapter mPassengerAdapter;
    private List<Insurance> mInsuranceList = new ArrayList<>();
    private InsuranceContentLayout mLyInsuranceContent;
    private LinearLayout mVsInsuranceLayout;
    private List<Insurance> mChooseInsurances = new ArrayList<>();
    private DestinationInfo mCurDestinationInfo = new DestinationInfo();
    private BookUI bookUI;
    private TicketProcessInfo mTicketProcessInfo;
    private PassengerExtraInfoUI mPassengerAddressUI;
    private VerifyPriceInfo mVerifyPriceInfo;
    private VerifyPriceInfo mRecommendCabinVerifyPriceInfo;
    private SelectCountryPresenter mSelectCountryPresenter;
    private InsurancesInfo mInsurancesInfo;
    private ImageView adView;
    private LinearLayout topNoticeView;
    View mRecommendCabinInfoBtn;
    TextView mUpdatePriceView;
    private boolean mUpdateRecommendCabin;
    private InsuranceContentUI insuranceUI;

    BookFlightViewModel bookFlightViewModel;
    private FlightActivityUI flightActivityUI;
    private InsuranceGroup defaultInsuranceGroup;
    private Insurance defaultInsurance;

    private View mCouponsView;

    @BindView(com.zalnolia.melrefen.R.id.ly_rob_notice)
    LinearLayout robNotice;

    @BindView(com.zalnolia.melrefen.R.id.lvPassenger)
    ListView mPassengerListView;

    private View mConfirmRobLayout;
    private TextView mTotalPrice;

    // 推荐舱位相关
    ViewGroup mRecommendCabinLayout;
    ImageView mRecommendCabinImage;
    TextView mRecommendCabinTitleView;
    Button mUpdateBtn;

    List<PassengerInfoWrapper> showPassengers = new ArrayList<>();


    private void updateNewGroupInsuranceListV2(InsurancesInfo insurances) {
        // A null info or an empty group list hides the section and marks insurance as not
        // sellable.
        if (insurances == null || CollectionUtil.isEmpty(insurances.getInsuranceGroups())) {
            mVsInsuranceLayout.setVisibility(View.GONE);
            mTicketProcessInfo.setCanSellInsurance(false);
        } else {
            mVsInsuranceLayout.setVisibility(View.VISIBLE);
            // The saved selection is restored before binding, so the bound views start with the
            // restored choice.
            restoreInsuranceSelection(insurances);
            insuranceUI.bindInsurances(insurances);
            if (!CollectionUtil.isEmpty(mChooseInsurances)) {
                // 有恢复的已选保险时更新价格
                updateGroupInsurancePrice();
            }
        }
    }

    private void updateOldInsuranceListV1(InsurancesInfo insurances) {
        // Unlike the group version, insurances must be non-null here.
        List<Insurance> il = insurances.getInsurances();
        mInsuranceList.clear();
        if (!CollectionUtil.isEmpty(il)) {
            mInsuranceList.addAll(il);
        }

        // The listener is installed even when the list turns out to be empty below.
        mLyInsuranceContent.setListener(new InsuranceContentLayout.OnItemClickListener() {

            @Override
            public void onLinkClick(String name, String url) {
                // 嵌入h5
                DeepLinkUtil.openLink(context, "interPage", name, url);
            }

            @Override
            public void onCheckChanged(boolean[] isCheckeds, String[] insuranceNos,
                                       CheckBox checkBox, int position) {
                new StringBuilder().append("===>>>call onCheckListener, flags = ").append(isCheckeds);
                // When passengers are incomplete or none are selected, the check just made is
                // undone and the refresh steps are skipped.
                if (bookFlightViewModel.hasIncompletePassenger() || !bookFlightViewModel.hasSelectedPassenger()) {
                    getLyInsuranceContent(TicketBookPocessActivity.this).clearSelection(position);
                    showToast(getString(wendu.dsbridge.R.string.ticket_book__cash_coupons_choose_pass));
                    return;
                }
                // With no per-day insurance checked, the multi-day price is reset to 0 before the
                // views are refreshed.
                if (!invokeHasCheckedChooseDayInsurance(TicketBookPocessActivity.this)) {
                    setMultiDaysInsurancePrice(TicketBookPocessActivity.this, 0.0);
                }

                refreshInsurancePriceView(TicketBookPocessActivity.this);
                refreshInsuranceListView(TicketBookPocessActivity.this);
                invokeRequestInsurancePrice(TicketBookPocessActivity.this);
            }
        });

        if (!CollectionUtil.isEmpty(insurances.getInsurances())) {
            mVsInsuranceLayout.setVisibility(View.VISIBLE);
            updateInsuranceListView();
            requestInsurancePrice();
        } else {
            mVsInsuranceLayout.setVisibility(View.GONE);
            mTicketProcessInfo.setCanSellInsurance(false);
        }
    }

    private void updateRecommendCabinView(RecommendCabinResult result) {
        final RecommendCabin recommendCabin = findRecommendCabin(result);
        int savedPassengerNum = PassengerUtils.countSavedPassengers(getSelectedPassengers());
        final double updatePrice = calUpdateCabinPrice(mVerifyPriceInfo, mRecommendCabinVerifyPriceInfo);
        // The card is hidden unless there is a recommended cabin, a non-negative upgrade price and
        // at most one saved passenger. Writing the test as !(updatePrice >= 0) also treats NaN as
        // an invalid price.
        if (recommendCabin == null || !(updatePrice >= 0) || savedPassengerNum > 1) {
            // This branch is reached only when more than one saved passenger is selected. The
            // upgrade is applied straight away without showing the card. The flag is set before
            // the call, so it already reads true while onClickUpdateBtn runs.
            if (recommendCabin != null && updatePrice >= 0) {
                mUpdateRecommendCabin = true;
                onClickUpdateBtn(recommendCabin);
                mRecommendCabinLayout.setVisibility(View.GONE);
            } else {
                mRecommendCabinLayout.setVisibility(View.GONE);
            }
            return;
        }
        mRecommendCabinLayout.setVisibility(View.VISIBLE);
        final String imageUrl = getRecommendCabinImageUrl(recommendCabin);
        GlideWrap.loadImageWithPlaceholder(mRecommendCabinImage, imageUrl,
                wendu.dsbridge.R.drawable.placeholder_loading_big);
        mRecommendCabinTitleView.setText(recommendCabin.getTitle());

        String price = PriceUtils.formatNumberWithSymbol(updatePrice, true);
        mUpdatePriceView.setText(price);
        final String recommendCabinLink = recommendCabin.getLink();
        if (!TextUtils.isEmpty(recommendCabinLink)) {
            mRecommendCabinInfoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkUtil.openLink(context,
                            recommendCabin.getClickAction(),
                            recommendCabinLink,
                            recommendCabin.getTitle());
                }
            });
        }
        mUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invokeOnClickUpdateBtn(TicketBookPocessActivity.this, recommendCabin);
            }
        });


        // recommendCabin is non-null from here on because of the early return above. The report
        // records the base cabin next to the recommended one.
        FlightInfoBean flightInfoBean = new FlightInfoBean(getOrgCode(), getDstCode(), getCTGoFlightDate());
        flightInfoBean.setFlight_no(getCTGoFlightNos());
        flightInfoBean.setFlight_price(getCTFlightPrice());
        flightInfoBean.setBase_price(getBasePrice());
        flightInfoBean.setRec_price(getRecommandPrice());
        flightInfoBean.setBase_cabin(TicketUtils.getGoLegDescription(mVerifyPriceInfo));
        flightInfoBean.setRec_cabin(recommendCabin.getCabin());
        TrackerUtils.reportFlightSelect(flightInfoBean);
    }

    /**
     * 更新推荐价格点
     */
    private void updateRecommendPricePoint(PricePoint recommendPricePoint) {
        // 保存推荐价格点
        mTicketProcessInfo.getGoFlightMsgInfo().setRecommendPricePoint(recommendPricePoint);
    }

    /**
     * 更新行程乘机目的地信息
     */
    private void updateResidencyDestinationUi(final DestinationInfo currentDestinationInfo, ResidenceInfo residenceInfo) {
        mPassengerAddressUI.applyAddress(currentDestinationInfo, residenceInfo);
    }

    /**
     * 更新显示的乘机人列表,从已选乘机人中拿出
     */
    private void updateShowPassengers() {
        // showPassengers is refilled from the selected passengers, and highlights are cleared,
        // before the adapter is notified.
        showPassengers.clear();
        showPassengers.addAll(getSelectedPassengers());
        mPassengerAdapter.clearHighlight();
        mPassengerAdapter.notifyDataSetChanged();
        final boolean noPassengers = showPassengers.isEmpty();
        mPassengerListView.setVisibility(noPassengers ? View.GONE : View.VISIBLE);
    }


    /**
     * 更新UI上的提示视图，这里的提示由后台返回
     *
     * @param verifyPriceInfo 验价信息（后台返回）
     */
    private void updateTopNoticeView(@Nullable VerifyPriceInfo verifyPriceInfo) {
        // Old tips are removed before the null and empty checks, so a missing or empty tip list
        // still clears the ones shown before.
        removeTopNoticeView(VERIFY_TIP_TAG);
        if (verifyPriceInfo == null) {
            return;
        }
        if (verifyPriceInfo.closableTips == null || verifyPriceInfo.closableTips.size() <= 0) {
            return;
        }
        for (VerifyPriceInfo.ClosableTip tip : verifyPriceInfo.closableTips) {
            // Tips with empty content are skipped and add no view.
            if (TextUtils.isEmpty(tip.content)) {
                continue;
            }
            View topNoticeView = getTopNoticeView(tip.content, tip.highlight);
            // The tag lets the next update find and remove this view.
            topNoticeView.setTag(VERIFY_TIP_TAG);
            this.topNoticeView.addView(topNoticeView);
        }
    }

    /**
     * verifyPriceInfo must be non-null because its fields are read below.
     */
    private void updateViewWithVerifyPrice(final VerifyPriceInfo verifyPriceInfo) {
        bookFlightViewModel.setSelectVerifyPriceInfo(getSelectVerifyPriceInfo());
        bookFlightViewModel.setVerifyPriceInfo(verifyPriceInfo);
        {
            mTicketProcessInfo.doVerifyPriceInfo(verifyPriceInfo);
        }
        // 重新计算整单价格，以新的验证价格为准
        mTicketProcessInfo.countTotalPrice(verifyPriceInfo, bookFlightViewModel.getTotalPriceExtras(),
                bookFlightViewModel.getTotalPriceDiscount());
        {
            // 更新行李重量信息
            {
                updateLugLayout();
            }
            // 更新航班日期显示
            updateFlightDateShow(verifyPriceInfo);
            // 更新价格显示
            updateTotalPriceShow();
        }
        // 刷新兑换券列表
        updateCoupons();

        // 更新提示信息视图
        updateTopNoticeView(verifyPriceInfo);

        // 设置乘机人VerifyPriceInfo相关
        mPassengerAdapter.setKeyword(verifyPriceInfo.extraInfoType);
        VerifyPriceInfo.TipConfig tipConfig = updateChildTipInfo(verifyPriceInfo);
        mPassengerAdapter.setTipConfig(tipConfig);
    }

    /**
     * These static helpers give callers outside the class access to private members and methods.
     */
    public static ArrayList invokeGetTransitOrArrivalStations(TicketBookPocessActivity activity) {
        return activity.getTransitOrArrivalStations();
    }

    public static ImageView getAdView(TicketBookPocessActivity activity) {
        return activity.adView;
    }

    public static void invokeGoToAddMailAddress(TicketBookPocessActivity activity) {
        activity.goToAddMailAddress();
    }

    public static BookUI getBookUI(TicketBookPocessActivity activity) {
        return activity.bookUI;
    }

    public static void invokeGoToMailAddressList(TicketBookPocessActivity activity) {
        activity.goToMailAddressList();
    }

    public static Insurance getCachedDefaultInsurance(TicketBookPocessActivity activity) {
        return activity.defaultInsurance;
    }

    public static void invokeGoToReceipt(TicketBookPocessActivity activity) {
        activity.goToReceipt();
    }

    public static InsuranceGroup getCachedDefaultInsuranceGroup(TicketBookPocessActivity activity) {
        return activity.defaultInsuranceGroup;
    }

    public static boolean invokeHandleCouponApiFilter(TicketBookPocessActivity activity, Throwable e) {
        return activity.handleCouponApiFilter(e);
    }

    public void checkDivisionAccounts() {
        PayTypeInfo.getPayTypes(context, isEyeSource(), new PayTypeInfo.OnLoadPayTypeListener() {
            @Override
            public void loadPayType(List list) {
                // 支付方式中有类型 "1" 时显示分账提示
                String divisionNotice = "";
                // Every item must be a PayTypeItem, or the cast throws. Only the first type "1"
                // matters. With no such type the notice stays empty, which replaces any earlier
                // notice.
                for (Object item : list) {
                    if ("1".equals(((PayTypeItem) item).getPayType())) {
                        divisionNotice = PayTypeInfo.getInsuranceDivisionAccountBookTip();
                        break;
                    }
                }
                // The notice is stored before the tips are refreshed, so the refresh reads the new
                // text.
                setDivisionNotice(TicketBookPocessActivity.this, divisionNotice);
                invokeUpdateDivisionTips(TicketBookPocessActivity.this);
            }
        });
    }

    public void disableFightActivityUI() {
        FlightActivityUI flightActivityUI = this.flightActivityUI;
        if (flightActivityUI != null) {
            flightActivityUI.disable();
        }
    }

    public void fetchConfirmText() {
        bookFlightViewModel.getConfirmText().observe(this, payload -> _lambda$fetchConfirmText$22(payload));
        bookFlightViewModel.loadConfirmText(isInter(), false);
    }

    public Insurance getDefaultInsurance() {
        // mInsurancesInfo must be non-null. This read sits outside the try block, so a null here
        // is not caught.
        List<InsuranceGroup> insuranceGroups = mInsurancesInfo.getInsuranceGroups();
        if (CollectionUtil.isEmpty(insuranceGroups)) {
            setDefaultInsuranceAndGroup(null, null);
            return null;
        }
        try {
            CmsInfo cmsInfo = bookFlightViewModel.getDefaultInsuranceCms();
            if (cmsInfo != null) {
                // 配置格式：国内|国际，每段为 保险组ID,金额
                String[] configs = cmsInfo.getDetail().split("\\|");
                String[] config = (isInter() ? configs[1] : configs[0]).split(",");
                String groupId = config[0];
                int defaultAmount = Integer.parseInt(config[1]);
                // Group IDs are compared ignoring case. The first matching group with
                // sub-insurances decides the result. An exact amount match wins, otherwise the
                // lowest amount is used, and on equal amounts the earlier item is kept.
                for (InsuranceGroup group : insuranceGroups) {
                    if (!group.getGroupId().equalsIgnoreCase(groupId)) {
                        continue;
                    }
                    List<Insurance> subInsurances = group.getSubInsurances();
                    if (CollectionUtil.isEmpty(subInsurances)) {
                        continue;
                    }
                    // 没有金额一致的保险时取金额最小的
                    Insurance cheapest = null;
                    for (Insurance insurance : subInsurances) {
                        int saleAmount = insurance.getSaleAmount();
                        if (saleAmount == defaultAmount) {
                            setDefaultInsuranceAndGroup(group, insurance);
                            return insurance;
                        }
                        if (cheapest == null || saleAmount < cheapest.getSaleAmount()) {
                            cheapest = insurance;
                        }
                    }
                    if (cheapest != null) {
                        setDefaultInsuranceAndGroup(group, cheapest);
                        return cheapest;
                    }
                }
            }
            // This is reached only when the configured group gave no pick in this call. The check
            // reads the group cached by an earlier call, so once a group has been cached the
            // accident-group fallback is skipped and the cache is cleared below.
            if (defaultInsuranceGroup == null) {
                for (InsuranceGroup group : insuranceGroups) {
                    if ("FLIGHTACC_INS".equalsIgnoreCase(group.getGroupId())) {
                        List<Insurance> subInsurances = group.getSubInsurances();
                        if (!CollectionUtil.isEmpty(subInsurances)) {
                            // The fallback takes the first sub-insurance without looking at its
                            // amount.
                            Insurance insurance = subInsurances.get(0);
                            setDefaultInsuranceAndGroup(group, insurance);
                            return insurance;
                        }
                    }
                }
            }
            // Clearing here means a call that finds nothing also drops any earlier default. The
            // catch path does not reach this line, so after a parse failure the cached default and
            // group stay as they were.
            setDefaultInsuranceAndGroup(null, null);
        } catch (Exception e) {
            // 配置解析失败时没有默认保险
        }
        return null;
    }

    public Insurance getDefaultOldInsurance() {
        // mInsurancesInfo must be non-null. This read is outside the try block.
        List<Insurance> insurances = mInsurancesInfo.getInsurances();
        if (CollectionUtil.isEmpty(insurances)) {
            return null;
        }
        try {
            CmsInfo cmsInfo = bookFlightViewModel.getDefaultOldInsuranceCms();
            if (cmsInfo != null) {
                // 配置格式：国内|国际，每段为 保险名称关键字,金额
                String[] configs = cmsInfo.getDetail().split("\\|");
                // The format matches the group config but with a name keyword instead of a group
                // ID, for example "KW1,20|KW2,40". Indexing or number-format errors end in the
                // catch and give null.
                String[] config = (isInter() ? configs[1] : configs[0]).split(",");
                String keyword = config[0];
                int defaultAmount = Integer.parseInt(config[1]);
                Insurance cheapest = null;
                for (Insurance insurance : insurances) {
                    if (insurance.getName().contains(keyword)) {
                        if (insurance.getSaleAmount() == defaultAmount) {
                            return insurance;
                        }
                        if (cheapest == null || insurance.getSaleAmount() < cheapest.getSaleAmount()) {
                            cheapest = insurance;
                        }
                    }
                }
                // When a config exists but no name contains its keyword, the result is null. The
                // no-config name search below is never tried in that case.
                if (cheapest != null) {
                    return cheapest;
                }
            } else {
                // 没有配置时默认选意外险
                for (Insurance insurance : insurances) {
                    if (insurance.getName().contains("\u610f\u5916\u9669")) {
                        return insurance;
                    }
                }
            }
        } catch (Exception e) {
            // 配置解析失败时没有默认保险
        }
        return null;
    }

    public List<PassengerInfoWrapper> getSelectedActivityPassengers() {
        return bookFlightViewModel.getSelectedActivityPassengers();
    }

    public List<PassengerInfoWrapper> getSelectedPassengers() {
        return getBookTicketRequestInfo().passengerInfos;
    }

    public View getTopNoticeView(String content, boolean highlight) {
        final View noticeView = LayoutInflater.from(context).inflate(com.zalnolia.melrefen.R.layout.ticket_book__process__remind, null);
        View remindLayout = noticeView.findViewById(com.zalnolia.melrefen.R.id.ly_remind);
        TextView remindText = (TextView) noticeView.findViewById(com.zalnolia.melrefen.R.id.tv_remind);
        View closeView = noticeView.findViewById(com.zalnolia.melrefen.R.id.ly_close);
        remindLayout.setVisibility(View.VISIBLE);
        remindText.setText(content);
        if (highlight) {
            remindText.setTextColor(getResources().getColor(wendu.dsbridge.R.color.melrefen_common__text_color_1514c));
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only hides the notice. The view stays in its parent until the next
                // updateTopNoticeView removes it by tag.
                noticeView.setVisibility(View.GONE);
            }
        });
        return noticeView;
    }

    public String getTravelDate() {
        return bookFlightViewModel.getTravelDate();
    }

    public void gotoPayOrderActivity(String orderNo, ApiSource source, String extra) {
        // A null order number does nothing. Nothing is saved, no tracking is sent and there is no
        // jump to payment.
        if (orderNo == null) {
            return;
        }
        // 保存目的地信息
        if (isNeedDestLive()) {
            SharedPreferencesUtil.saveString(context, "DestinationFileName", "DestinationKeyName",
                    GsonWrap.toJson(mCurDestinationInfo), true);
        }
        // 保存配送地址
        SharedPreferencesUtil.saveString(context, "DeliveryAddress", "DeliveryAddress.Address",
                GsonWrap.toJson(getBookTicketRequestInfo().address), true);
        if (bookFlightViewModel.isMultiTrip()) {
            ctMultiComfirmBook();
        } else {
            ctNormalComfirmBook();
        }
        // Both tracking calls run before jumpToPay.
        ct300944InsuranceBook();
        jumpToPay(orderNo, source, extra);
    }

    public void initCountryInfo() {
        // The presenter is created once and reused. setView replaces its callbacks on each call.
        if (mSelectCountryPresenter == null) {
            mSelectCountryPresenter = new SelectCountryPresenter();
        }
        mSelectCountryPresenter.setView(new QueryCountryView() {
            @Override
            public void onQueryStart() {
            }

            @Override
            public void onQueryFinish() {
            }

            @Override
            public void onQuerySuccess(QueryCountryInfo countryInfo) {
                // Results are dropped when canDoUiOperation returns false.
                if (!canDoUiOperation() || countryInfo == null) {
                    return;
                }
                QueryCountryInfo.SortObj sortObj = countryInfo.sortObj;
                if (sortObj == null || sortObj.countryList == null) {
                    return;
                }
                // 目的地国家取美国
                for (QueryCountryInfo.CountryInfo country : sortObj.countryList) {
                    // Codes are compared ignoring case. The loop does not stop at a match, so if
                    // several entries have code "us" the last one wins.
                    if ("us".equalsIgnoreCase(country.code)) {
                        // A missing destination object is created before its country is set.
                        if (getCurDestinationInfo(TicketBookPocessActivity.this) == null) {
                            setCurDestinationInfo(TicketBookPocessActivity.this, new DestinationInfo());
                        }
                        getCurDestinationInfo(TicketBookPocessActivity.this).mCountryInfo = country;
                        getPassengerAddressUI(TicketBookPocessActivity.this).setCountryInfo(country);
                    }
                }
            }

            @Override
            public void onQueryEmpty() {
            }

            @Override
            public void onQueryFailed(Throwable e) {
            }
        });
        mSelectCountryPresenter.queryCountryList(false);
    }

    public void initRobPage() {
        if (isRobPage()) {
            robNotice.setVisibility(View.VISIBLE);
            mBookTicket.setText(getString(wendu.dsbridge.R.string.ticket_book__query_result__rob_btn));
            mLyDetail.setVisibility(View.VISIBLE);
            mLyDetailDivider.setVisibility(View.VISIBLE);
            mCouponsView.setVisibility(View.GONE);
            mConfirmRobLayout.setVisibility(View.VISIBLE);
            // 总价 = 票价 + 税费
            Reserve reserve = mTicketProcessInfo.reserve;
            mTotalPrice.setText(PriceUtil.formatPrice(Double.parseDouble(reserve.price) + Double.parseDouble(reserve.tax)));
            bookFlightViewModel.getRobInfo().observe(this, info -> _lambda$initRobPage$49(info));
            // Returning here keeps the rob button text and skips the normal pay text set below.
            return;
        }
        robNotice.setVisibility(View.GONE);
        mBookTicket.setText(getString(wendu.dsbridge.R.string.ticket_book__query_result__tv_pay_text));
    }

    public boolean isInter() {
        return mTicketProcessInfo.isInter;
    }

    public boolean isRobPage() {
        // Only one-way trips with a reserve can be rob pages. A null process info also gives
        // false.
        if (mTicketProcessInfo == null || !isOneWay() || mTicketProcessInfo.reserve == null) {
            return false;
        }
        return AirItineraryKt.isRob(mTicketProcessInfo.getGoFlightMsgInfo().getAirItineraryInfo(),
                CabinClass.Companion.fromCode(mTicketProcessInfo.reserve.bigCabin));
    }

}

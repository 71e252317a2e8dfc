package com.melrefen.airlines.ui.flight.book;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.melrefen.airlines.api.model.bookcheck.CheckMessage;
import com.melrefen.airlines.api.model.passenger.PassengerExtraInfo;
import com.melrefen.airlines.config.auto.TableCmsLinkData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.config.auto.TableFuncOpenTypeEnum;
import com.melrefen.airlines.config.auto.TableFuncUrlTypeEnum;
import com.melrefen.airlines.data.repo.agreement.AgreementGroupType;
import com.melrefen.airlines.data.repo.agreement.AgreementManager;
import com.melrefen.airlines.data.repo.agreement.AgreementScene;
import com.melrefen.airlines.model.airport.DestinationInfo;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.melrefen.airlines.ui.flight.book.cost.BookCostPriceView;
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.view.AgreementUtils;
import com.melrefen.airlines.view.InsuranceContentLayout;
import com.melrefen.airlines.view.InvoiceAddressView;
import com.melrefen.airlines.view.SelectedVoucherPostTypePopup;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.view.HrefTextView;
import com.zalnolia.hnairlib.view.ObservableScrollView;
import com.zalnolia.hnairlib.view.ScrollViewListener;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 流程化购票
 */
@AndroidEntryPoint
public class TicketBookPocessActivity extends Hilt_TicketBookPocessActivity
        implements View.OnClickListener, ScrollViewListener, BookingPassengerAdapter.PassengerItemChangeListener,
        BookingPassengerAdapter.OnBlinkEmptyPassengerLisenter {
    BookFlightViewModel bookFlightViewModel;
    @BindView
    ViewGroup mLyFlightCard;
    ViewGroup mRecommendCabinLayout;
    TextView mUpdatePriceView;
    TextView mRecommendCabinTitleView;
    View mRecommendCabinInfoBtn;
    Button mUpdateBtn;
    ImageView mRecommendCabinImage;
    private ObservableScrollView mSvProcessLayout;
    /**
     * This starts non-null so the no-saved-destination branch can set mCountryInfo without a null
     * check.
     */
    private DestinationInfo mCurDestinationInfo = new DestinationInfo();
    private View mTitleLayout;
    private View mRootView;
    private TicketProcessInfo mTicketProcessInfo;
    private List<PassengerInfoWrapper> invitePassengerList = new ArrayList<>();
    private List<DynamicServiceBean> mDynamicServiceBeans = new ArrayList<>();

    private FlightCardAbs mFlightCardAbs;
    private TextView mTotalPrice;
    private LinearLayout mVsInsuranceLayout;
    private InsuranceContentLayout mLyInsuranceContent;
    private TextView mTvDivisionTips;
    private View divisionLine;
    private TextView mBookTicket;
    private BookCostPriceView bookCostPriceView;
    private CheckBox mConfirmInsurance;
    private HrefTextView mConfirmInsuranceText;
    private CheckBox mConfirmRobCb;
    private View mConfirmRobLayout;
    private HrefTextView mConfirmRobText;
    private View mConfirmExtraLayout;
    private CheckBox mConfirmExtraAgreement;
    private HrefTextView mConfirmExtraAgreementText;
    private View mConfirmActiveLayout;
    private CheckBox mConfirmActiveAgreement;
    private HrefTextView mConfirmActiveAgreementText;
    private BookActiveAgreementFirstReadController mBookActiveAgreementFirstReadController;
    private View mCouponsView;
    private View mCouponsTipsView;
    private TextView mTvCouponsTips;
    private View mIvCouponsArrow;
    private View mCouponRefresh;
    private ImageView adView;
    private View clPlusMemberTip;
    private LinearLayout topNoticeView;
    private ImageView ivPlusMemberTip;
    private TextView tvPlusMemberTip;
    private ProgressBar mPbCoupons;
    private View mTvCouponsGet;
    private TextView mBookTicketAnciallary;
    private ViewStub extraInfoViewStub;
    private InvoiceAddressView invoiceAddressView;

    private PassengerExtraInfoUI mPassengerAddressUI;

    @Inject
    AgreementManager agreementManager;

    /**
     * 初始化居住地/目的地面板
     */
    private void initResidenceDestinationPlaceShow() {
        if (isNeedDestLive()) {
            // The panel is created once and reused on later calls, so the stub is inflated only
            // the first time.
            if (mPassengerAddressUI == null) {
                mPassengerAddressUI = new PassengerExtraInfoUI(this, extraInfoViewStub,
                        bookFlightViewModel, false, this::startExtraInfoPage, this::showExtraInfoTip);
            }
            mPassengerAddressUI.setPanelVisibility(View.VISIBLE);
            SharedPreferencesUtil.getString(context,
                    "ResidenceFileName",
                    "ResidenceKeyName", true);

            String destinationInfoStr = SharedPreferencesUtil.getString(context,
                    "DestinationFileName",
                    "DestinationKeyName", true);
            // The saved destination is written into the panel's own info object, so the panel sees
            // the values directly.
            PassengerExtraInfo info = mPassengerAddressUI.getInfo();
            if (!TextUtils.isEmpty(destinationInfoStr)) {
                mCurDestinationInfo = GsonWrap.fromJson(destinationInfoStr, DestinationInfo.class);
            } else {
                // With no saved destination, only the country is defaulted. City, postcode,
                // province and street keep whatever mCurDestinationInfo already held, which is
                // empty on first use.
                mCurDestinationInfo.mCountryInfo = QueryCountryInfo.CountryInfo.USA();
            }

            info.setCity(mCurDestinationInfo.city);
            // Country and province are copied only when present. City, postcode and street are
            // copied as they are, even when null.
            if (mCurDestinationInfo.mCountryInfo != null) {
                info.setCountry(mCurDestinationInfo.mCountryInfo.code);
            }
            info.setPostcode(mCurDestinationInfo.postCode);
            if (mCurDestinationInfo.mProvinceInfo != null) {
                info.setProvince(mCurDestinationInfo.mProvinceInfo.code);
            }
            info.setStreet(mCurDestinationInfo.stress);

            // The panel is refreshed from the destination just restored. The null second argument
            // means no residence info is passed.
            updateResidencyDestinationUi(mCurDestinationInfo, null);

        } else if (mPassengerAddressUI != null){
            mPassengerAddressUI.setPanelVisibility(View.GONE);
        }
    }

    /**
     * 出行小贴示文案：标题加粗着色，后接摘要
     */
    private void initTravelTipText(TextView view, boolean singleLine, CheckMessage message) {
        // With an empty title the view is left as it was. It is not hidden here, so an earlier tip
        // can stay on screen.
        if (!TextUtils.isEmpty(message.getTitle())) {
            view.setVisibility(View.VISIBLE);
            // A single-line tip is capped at one line, and otherwise at two, so longer text is
            // cut.
            if (singleLine) {
                view.setMaxLines(1);
            } else {
                view.setMaxLines(2);
            }
            String summary = message.getSummary();
            String title = message.getTitle();
            // The colon is always appended, so a message with no summary still shows as "title:".
            StringBuilder builder = new StringBuilder(title + ":");
            if (!TextUtils.isEmpty(summary)) {
                builder.append(summary);
            }
            SpannableString spannableString = new SpannableString(builder.toString());
            // The span ends at title.length() + 1 so the colon after the title is coloured too.
            // For the title "AB" the text is "AB:" plus the summary, and indices 0 to 3 are styled
            // while the summary stays plain.
            spannableString.setSpan(new ForegroundColorSpan(getResources()
                    .getColor(R.color.ticket_book__travle_tips_title)), 0, title.length() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This uses the same range as the colour span, so only the title and its colon are
            // bold.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(spannableString);
        }
    }

    private void initTravelTipsView() {
        /** 出行小贴示 **/
        bookFlightViewModel.getTravelTips().observe(this, this::onTravelTipsChanged);
    }

    private void initTripLayout() {
        /** go and back **/
        mFlightCardAbs = FlightCardFactory.createCard(mTicketProcessInfo.getTripType());
        mLyFlightCard.addView(mFlightCardAbs.createCardView(this));
    }

    private void initView() {
        mTitleLayout = findViewById(wendu.dsbridge.R.id.lnly_title_navigation);
        mSvProcessLayout = findViewById(R.id.sv_process_layout);
        extraInfoViewStub = findViewById(R.id.extraInfoViewStub);
        mTotalPrice = findViewById(R.id.tv_total_price);
        mTotalPrice = findViewById(R.id.tv_total_price);

        mVsInsuranceLayout = findViewById(R.id.vs_ly_insurances);
        mLyInsuranceContent = findViewById(R.id.ly_insurance_content);
        mTvDivisionTips = findViewById(R.id.tv_division_tips);
        divisionLine = findViewById(R.id.line);
        mConfirmInsurance = findViewById(R.id.cb_confirm_insurance);
        mConfirmInsuranceText = findViewById(R.id.tv_confirm_insurance);
        mConfirmRobCb = findViewById(R.id.cb_confirm_rob);
        // A checkbox click listener runs after the state has toggled, so isChecked gives the new
        // state. Only a tick triggers onRobAgreementChecked, and unticking does nothing here.
        mConfirmRobCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TicketBookPocessActivity.getConfirmRobCheckBox(TicketBookPocessActivity.this).isChecked()) {
                    TicketBookPocessActivity.onRobAgreementChecked(TicketBookPocessActivity.this);
                }
            }
        });


        mConfirmRobLayout = findViewById(R.id.ll_rob_protocol);
        mConfirmRobText = findViewById(R.id.tv_confirm_rob);

        // 保险协议
        AgreementUtils.bindAgreement(agreementManager, AgreementScene.BOOK_CASH, AgreementGroupType.BASIC, mConfirmInsurance, mConfirmInsuranceText);
        // 抢票协议
        AgreementUtils.bindAgreement(agreementManager, AgreementScene.BOOK_CASH, AgreementGroupType.RUSH_TICKET, mConfirmRobCb, mConfirmRobText);
        mBookTicket = findViewById(R.id.bt_book_ticket);
        mBookTicketAnciallary = findViewById(R.id.tv_book_ticket_ancillary);
        bookCostPriceView = findViewById(R.id.bookCostPriceView);
        // The fold state of the price panel is reported back through onCostPriceFold.
        bookCostPriceView.setOnFoldCallback(this::onCostPriceFold);
        mCouponsView = findViewById(R.id.ly_coupons);
        adView = findViewById(R.id.iv_ad_picture);
        mCouponsTipsView = findViewById(R.id.ly_coupons_tips);
        mTvCouponsTips = findViewById(R.id.tv_coupons_tips);
        mIvCouponsArrow = findViewById(R.id.iv_coupons_arrow_right);
        mCouponRefresh = findViewById(R.id.iv_refresh_again);
        mPbCoupons = findViewById(R.id.pb_coupons);
        mTvCouponsGet = findViewById(R.id.tv_coupons_get);
        // Coupon taps and the booking bar all go through this activity's onClick.
        mTvCouponsGet.setOnClickListener(this);
        mCouponsTipsView.setOnClickListener(this);
        findViewById(R.id.ll_book_ticket).setOnClickListener(this);
        clPlusMemberTip = findViewById(R.id.cl_plus_member_tip);
        ivPlusMemberTip = findViewById(R.id.iv_plus_member_tip);
        tvPlusMemberTip = findViewById(R.id.tv_plus_member_tip);

        mRecommendCabinLayout = findViewById(R.id.recommendCabinLayout);
        mRecommendCabinImage = findViewById(R.id.recommendCabinImage);
        mUpdatePriceView = findViewById(R.id.updatePriceView);
        mRecommendCabinTitleView = findViewById(R.id.recommendCabinTitleView);
        mRecommendCabinInfoBtn = findViewById(R.id.recommendCabinInfoBtn);
        mUpdateBtn = findViewById(R.id.updateBtn);

        /** 发票 **/
        invoiceAddressView = (InvoiceAddressView) findViewById(R.id.invoiceAddressView);

        // When invoices are disabled the view is only hidden. The cash flag and the listeners
        // below are still set on it.
        if (isInvoiceDisabled()) {
            invoiceAddressView.setVisibility(View.GONE);
        } else {
            invoiceAddressView.setEyeSource(isEyeSource());
        }
        /**
         * 现金支付
         */
        invoiceAddressView.setCash(true);

        /**
         * 编辑发票地址监听
         */
        invoiceAddressView.setOnEditClicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketBookPocessActivity.onInvoiceEditClicked(TicketBookPocessActivity.this);
            }
        });

        invoiceAddressView.setAddAddressBtnClicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketBookPocessActivity.onInvoiceAddAddressClicked(TicketBookPocessActivity.this);
            }
        });

        invoiceAddressView.setReceiptBtnClicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketBookPocessActivity.onInvoiceReceiptClicked(TicketBookPocessActivity.this);
            }
        });

        /**
         * 展开抬头数据加载回调
         */
        invoiceAddressView.setOnLoadDataListener(new InvoiceAddressView.OnLoadDataListener() {
        });

        invoiceAddressView.setOnSelectedPostTypeListener(new SelectedVoucherPostTypePopup.OnSelectedPostTypeListener() {
            @Override
            public void onSelected(CmsInfo cmsInfo) {
                TicketBookPocessActivity.onVoucherPostTypeSelected(TicketBookPocessActivity.this);
            }
        });

        /**
         *中转服务项 1
         */
        if ((mTicketProcessInfo != null) && (mTicketProcessInfo.hasTransit())) {
            TableCmsLinkData tableCmsLinkData = (TableCmsLinkData) TableFactory.getsInstance().getTable(TableCmsLinkData.class);
            String name = tableCmsLinkData.getModel("zzzssm").title;
            String description = tableCmsLinkData.getModel("zzzssm").url;
            DynamicServiceBean dynamicServiceBean = new DynamicServiceBean();
            dynamicServiceBean.serviceId = 1;
            dynamicServiceBean.price = wendu.dsbridge.R.drawable.ic_transfer;
            dynamicServiceBean.name = name;
            dynamicServiceBean.count = wendu.dsbridge.R.color.hnair_common__card_color_1E1E1F;
            dynamicServiceBean.description = description;
            dynamicServiceBean.options = getTypeParams();
            dynamicServiceBean.minValue = TableFuncOpenTypeEnum.COVER_FLOAT.getIndex();
            dynamicServiceBean.maxValue = TableFuncUrlTypeEnum.FULL_URL.getIndex();
            mDynamicServiceBeans.add(dynamicServiceBean);
            // The service list is laid out again after the bean is added, so the new entry shows.
            reLayoutService();
        }

        // 订票提示
        topNoticeView = findViewById(R.id.topNoticeView);

        // Both observers are tied to this activity's lifecycle, so the notice and CMS updates stop
        // when it is destroyed.
        bookFlightViewModel.getBookNotice().observe(this, this::onNoticeTextChanged);

        bookFlightViewModel.getCmsInfo().observe(this, this::onCmsInfoChanged);

        initExtraInfoViewObserver();

        /**
         * 额外确认协议
         */
        mConfirmExtraLayout = findViewById(R.id.ll_extra_protocol);
        mConfirmExtraAgreement = findViewById(R.id.checkboxAgreement);
        mConfirmExtraAgreementText = findViewById(R.id.textAgreement);
        AgreementUtils.bindAgreement(agreementManager, AgreementScene.BOOK_CASH, AgreementGroupType.EXTRA, mConfirmExtraAgreement, mConfirmExtraAgreementText);

        /**
         * 活动协议
         */
        mConfirmActiveLayout = findViewById(R.id.ll_active_protocol);
        mConfirmActiveAgreement = findViewById(R.id.checkboxActiveAgreement);
        mConfirmActiveAgreementText = findViewById(R.id.textActiveAgreement);

        // This is built after the active-agreement layout, checkbox and text are looked up,
        // because it receives those views.
        mBookActiveAgreementFirstReadController = new BookActiveAgreementFirstReadController(
                context,
                getResources(),
                mRootView,
                mConfirmActiveLayout,
                mConfirmActiveAgreement,
                mConfirmActiveAgreementText,
                this::appendAirlineQueryToAgreementUrl,
                this::setupHrefTextView,
                this::showAgreementCheckDialog,
                this::onActiveAgreementFirstRead,
                this::saveActiveAgreementRecord
        );

        // The check listener is attached only after the controller holds all its callbacks.
        mBookActiveAgreementFirstReadController.setupCheckListener();
    }

    private void invitePassenger() {
        // With no invited passengers, no invite request is sent.
        if (!CollectionUtil.isEmpty(invitePassengerList)) {
            bookFlightViewModel.invitePassengers(invitePassengerList);
        }
    }

    /**
     * 判断是否是共享航班
     */
    private boolean isCodeShare(VerifyPriceInfo priceInfo) {
        // A null priceInfo or a null segment list counts as not code-share.
        boolean isCodeShare = false;
        if (priceInfo != null) {
            if (priceInfo.segs != null) {
                for (int index = 0; index < priceInfo.segs.size(); ++index) {
                    // The loop stops at the first code-share segment, because one is enough for
                    // the whole itinerary.
                    if (priceInfo.segs.get(index).codeShare) {
                        isCodeShare = true;
                        break;
                    }
                }
            }
        }
        return isCodeShare;
    }
}

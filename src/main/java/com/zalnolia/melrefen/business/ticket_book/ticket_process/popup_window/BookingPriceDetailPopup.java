/*
 * Shows a booking's price breakdown in a popup: fare rows per passenger type, insurance rows, a
 * coupon deduction and a grand total. Callers feed it through updatePriceDetail, setInsurancePrice
 * and setCouponPrice. Each stores its part in ticketPrice, insurancePrice or couponPrice and
 * rewrites the total as ticket plus insurance minus coupon. updatePriceDetail builds the fare
 * adapter and setInsurancePrice builds the insurance adapter, but neither is attached to its list
 * until showAtLocation, so the updates must come before showing. showAtLocation also sizes the
 * popup from the app height and reservedHeight, and after layout it resizes the detail area
 * depending on whether insurance is present.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.popup_window;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.repo.response.config.MemberDayConfig;
import com.melrefen.airlines.repo.response.optimize.PricePoint;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.PriceDetailAdapter;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.TicketProcessInfo;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.BookPriceDetailInfo;
import com.zalnolia.melrefen.common.MemberDayFormatter;
import com.zalnolia.melrefen.common.util.PriceFormatter;
import com.zalnolia.hnairlib.base.CommonPopup;
import com.zalnolia.hnairlib.util.ScreenUtil;
import com.zalnolia.hnairlib.util.ActivityUtil;
import com.zalnolia.hnairlib.utils.ClickThrottle;
import com.zalnolia.hnairlib.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格详情
 */

public class BookingPriceDetailPopup extends CommonPopup {

    @BindView(R.id.tv_pay_adult_num)
    TextView mAdultText;
    @BindView(R.id.tv_pay_child_num)
    TextView mChildText;
    @BindView(R.id.tv_pay_baby_num)
    TextView mBabyText;
    @BindView(R.id.tx_ticketDesc)
    TextView mTicketDesc;
    @BindView(R.id.tv_pay_detail_total)
    TextView mTvTicketTotalPrice;

    @BindView(R.id.lv_pay_detail)
    NoScrollListView mTicketListView;
    @BindView(R.id.lv_pay_insurance_list)
    NoScrollListView mInsuranceListView;
    @BindView(R.id.tx_child_member_tip)
    TextView mChildMemberTip;

    @BindView(R.id.tv_coupon_price)
    TextView mTvCouponPrice;

    @BindView(R.id.tv_pay_total)
    TextView mTvTotalPrice;

    @BindView(R.id.ll_pay_insurance)
    View mLyInsurance;
    @BindView(R.id.ll_sub_insurance)
    View mLySubInsurance;
    @BindView(R.id.tv_insurance_slash)
    View mInsuranceSlash;
    @BindView(R.id.tv_pay_insurance_total)
    TextView mTvInsurancePrice;
    @BindView(R.id.ly_detail)
    LinearLayout mLyDetail;
    @BindView(R.id.tv_rob_detail_notice)
    TextView robNotice;

    /**
     * Passed to the fare adapter and formatted into the member tip, so setMemberDayConfig must run
     * before updatePriceDetail for either to see it.
     */
    private MemberDayConfig memberDayConfig;
    /**
     * An own list that is cleared and refilled on each update; the items in it are the caller's
     * objects, so text written into them also changes the caller's data.
     */
    private List<BookPriceDetailInfo> goDetailItems = new ArrayList<>();
    /**
     * Unlike goDetailItems, these three are replaced by references to lists inside
     * TicketProcessInfo, so appendPassengerCounts edits the caller's items in place.
     */
    private List<BookPriceDetailInfo> adultItems = new ArrayList<>();
    private List<BookPriceDetailInfo> childItems = new ArrayList<>();
    private List<BookPriceDetailInfo> babyItems = new ArrayList<>();
    private PriceDetailAdapter ticketAdapter;
    private com.zalnolia.melrefen.business.ticket_book.ticket_process.InsuranceDetailAdapter insuranceAdapter;
    private Context context;

    /**
     * These are the three amounts behind refreshTotalPrice, which shows ticketPrice +
     * insurancePrice - couponPrice.
     */
    private double ticketPrice = 0d;
    private double couponPrice = 0d;
    private double insurancePrice = 0d;

    /**
     * reservedHeight is screen space kept free at the top and is subtracted from both the full
     * height and the expanded height; expandedHeight is recomputed on every show.
     */
    private int reservedHeight;
    private int expandedHeight;

    /**
     * Inflates the layout, binds the views and keeps the popup non-focusable; the context is
     * resolved to its activity because showAtLocation casts it to Activity.
     */
    public BookingPriceDetailPopup(Context context) {
        super(context, R.layout.ticket_book__price_detail__layout);
        ButterKnife.bind(this, getPopupView());
        setFocusable(false);
        setOutsideTouchable(false);//设置除自身以外触摸是否有效
        this.context = ActivityUtil.getActivityContext(context);
    }

    /**
     * Must be set before showAtLocation, which reads it to size the popup; the default of 0 uses
     * the full app height.
     */
    public final void setReservedHeight(int h) {
        this.reservedHeight = h;
    }

    @OnClick
    public void onClickClose(View view) {
        dismiss();
    }

    /**
     * Rebuilds the fare rows from info by choosing the go, back or multi-trip lists, formatting
     * each row, parsing the ticket total, refreshing the counts, building a new adapter and
     * picking the child tip. It returns early on null info or on an unparsable price, leaving the
     * adapter and the tip unchanged.
     */
    public final void updatePriceDetail(TicketProcessInfo info, boolean memberTip, boolean zjTip) {
        if (info == null) {
            return;
        }
        if (info.reserve != null){
            robNotice.setVisibility(View.VISIBLE);
        }else{
            robNotice.setVisibility(View.GONE);
        }
        if (info.getGoFlightMsgInfo() != null) {
            List<BookPriceDetailInfo> goDetails = info.getGoFlightMsgInfo().getBookPriceDetailInfos();
            goDetailItems.clear();
            for (BookPriceDetailInfo item : goDetails) {
                goDetailItems.add(item);
            }

            adultItems = info.getGoFlightMsgInfo().adultDetailInfos;
            childItems = info.getGoFlightMsgInfo().childDetailInfos;
            babyItems = info.getGoFlightMsgInfo().babyDetailInfos;
            //往返
            if (info.isRoundTrip() && info.getBackFlightMsgInfo() != null) {
                List<BookPriceDetailInfo> backDetails = info.getBackFlightMsgInfo().getBookPriceDetailInfos();
                adultItems = info.getBackFlightMsgInfo().adultDetailInfos;
                childItems = info.getBackFlightMsgInfo().childDetailInfos;
                babyItems = info.getBackFlightMsgInfo().babyDetailInfos;

                goDetailItems.clear();
                for (BookPriceDetailInfo item : backDetails) {
                    goDetailItems.add(item);
                }
            }
            fillPriceDetails(info, goDetailItems, info.getGoFlightMsgInfo().getPricePoint());
            updatePassengerLabels(info);
        }
        // A multi-trip overrides whatever the go branch set and uses the trip-wide totals; the
        // null PricePoint skips the reserve substitutions in fillPriceDetails.
        if (info.isMultiTrip()) {
            goDetailItems.clear();
            goDetailItems.addAll(info.getTotalPriceInfos());
            adultItems = info.getAdultPriceInfos();
            childItems = info.getChildPriceInfos();
            babyItems = info.getBabyPriceInfos();

            fillPriceDetails(info, goDetailItems, null);
            updatePassengerLabels(info);
        }

        // Example: a reserve price of "800" and a tax of "120" give ticketPrice 920.0. A
        // non-numeric or null string throws, and the method returns without updating the rest.
        try {
            if (info.reserve!=null){
                ticketPrice = Double.parseDouble(info.reserve.price) + Double.parseDouble(info.reserve.tax);
            }else{
                ticketPrice = Double.parseDouble(info.detailTotalPrice);
            }
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        // With a reserve, the fare total label shows the same sum as the grand total, using the
        // current insurance and coupon; otherwise it shows detailTotalPrice as given.
        if (info.reserve!=null){
            mTvTicketTotalPrice.setText(PriceFormatter.formatPrice(""+ (ticketPrice+insurancePrice-couponPrice), "\u00A5"));
        }else{
            mTvTicketTotalPrice.setText(PriceFormatter.formatPrice(info.detailTotalPrice, "\u00A5"));
        }
        // Rewrites the count after the "x" in each row with the current passenger numbers, e.g.
        // "120 x1" with 2 adults becomes "120 x2".
        appendPassengerCounts(info, adultItems);
        appendPassengerCounts(info, childItems);
        appendPassengerCounts(info, babyItems);
        boolean taxInNew = info.isShowTaxInNew();
        // A new adapter is built on every call but only attached in showAtLocation.
        ticketAdapter = new PriceDetailAdapter(
                goDetailItems, context, adultItems, childItems, babyItems, taxInNew, memberTip);
        ticketAdapter.setMemberDayConfig(memberDayConfig);

        //儿童优惠提示
        if (info.isInter) {
            if (memberTip && (info.getBabyNum() > 0 || info.getChildNum() > 0)) {
                String txt = ClickThrottle.getString(R.string.ticket_book__process_child_member_tips, MemberDayFormatter.format(memberDayConfig));
                mChildMemberTip.setText(txt);
                mChildMemberTip.setVisibility(View.VISIBLE);
            } else if (zjTip && (info.getBabyNum() > 0 || info.getChildNum() > 0)) {
                mChildMemberTip.setText(R.string.ticket_book__process_child_zj_tips);
                mChildMemberTip.setVisibility(View.VISIBLE);
            } else {
                mChildMemberTip.setVisibility(View.GONE);
            }
        } else {
            if (memberTip && shouldShowChildTip(info)) {
                String txt = ClickThrottle.getString(R.string.ticket_book__process_child_member_tips, MemberDayFormatter.format(memberDayConfig));
                mChildMemberTip.setText(txt);
                mChildMemberTip.setVisibility(View.VISIBLE);
            } else if (zjTip && shouldShowChildTip(info)) {
                mChildMemberTip.setText(R.string.ticket_book__process_child_zj_tips);
                mChildMemberTip.setVisibility(View.VISIBLE);
            } else {
                mChildMemberTip.setVisibility(View.GONE);
            }
        }
        refreshTotalPrice();
    }

    /**
     * A non-positive price resets insurancePrice to 0 and only refreshes the total, keeping the
     * previous adapter and label. A positive price builds a new adapter from priceInfoList and
     * writes the label prefix followed by the formatted price.
     */
    public final void setInsurancePrice(double price, List<com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.AccidentPriceInfo> priceInfoList) {
        if (price <= 0) {
            insurancePrice = 0;
            refreshTotalPrice();
            return;
        }

        insuranceAdapter = new com.zalnolia.melrefen.business.ticket_book.ticket_process.InsuranceDetailAdapter(priceInfoList, context);

        insurancePrice = price;
        mTvInsurancePrice.setText(context.getResources().getString(R.string.ticket_book__process2_price_detail_total__text) + PriceFormatter.formatPrice(insurancePrice + "", "\u00A5"));
        refreshTotalPrice();
    }

    /**
     * A zero coupon shows "/" instead of an amount. Example: a coupon of 50 with a ticket of 1000
     * and insurance of 30 gives a total of 980.0.
     */
    public final void setCouponPrice(int price) {
        couponPrice = price;
        if (price <= 0) {
            mTvCouponPrice.setText("/");
        } else {
            mTvCouponPrice.setText("-" + PriceFormatter.formatAmount(price));
        }
        refreshTotalPrice();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Attaches the adapters built by the last updates; the insurance section stays visible
        // either way, showing its sub list when insurancePrice > 0 and a slash otherwise.
        mTicketListView.setAdapter(ticketAdapter);
        if (insurancePrice > 0) {
            mLyInsurance.setVisibility(View.VISIBLE);
            mLySubInsurance.setVisibility(View.VISIBLE);
            mInsuranceSlash.setVisibility(View.GONE);
            mInsuranceListView.setAdapter(insuranceAdapter);
        } else {
            mLyInsurance.setVisibility(View.VISIBLE);
            mLySubInsurance.setVisibility(View.GONE);
            mInsuranceSlash.setVisibility(View.VISIBLE);
        }

        // 最大高度
        int appHeight = ScreenUtil.getAppHeight((Activity) context);
        // The cast requires context to be an Activity. Example: an app height of 2000 with
        // reservedHeight 200 gives a popup height of 1800.
        setHeight(appHeight - reservedHeight);

        // 调小高度就够展开了
        expandedHeight = (int) (appHeight * 0.75) - reservedHeight;

        // Showing first lets the task posted below run after layout, when measured heights are
        // available.
        super.showAtLocation(parent, gravity, x, y);

        // 布局完成后按是否有保险调整详情区高度
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // On the first run, collapsedHeight is the detail area's height without the
                // insurance sub list, and heightMeasured keeps it for later shows.
                int detailH = mLyDetail.getMeasuredHeight();
                int insuranceH = mLySubInsurance.getMeasuredHeight();
                if (!heightMeasured) {
                    collapsedHeight = detailH - insuranceH;
                    heightMeasured = true;
                }

                // Resizes only when the insurance sub list has a measured height: to
                // expandedHeight with insurance, or to the first collapsedHeight without it.
                if (insuranceH > 0) {

                    if (insurancePrice > 0) {
                        mLyDetail.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, expandedHeight));
                    } else {
                        mLyDetail.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, collapsedHeight));
                    }
                }
            }
        });
    }

    /**
     * Keeps the text before the first "x" and appends the current count; only empty texts are
     * skipped.
     */
    private static void appendPassengerCounts(TicketProcessInfo info, List<BookPriceDetailInfo> items) {
        for (BookPriceDetailInfo item : items) {
            if (!TextUtils.isEmpty(item.adultText)) {
                item.adultText = item.adultText.split("x")[0] + "x" + info.getAdultNum();
            }
            if (!TextUtils.isEmpty(item.babyText)) {
                item.babyText = item.babyText.split("x")[0] + "x" + info.getBabyNum();
            }
            if (!TextUtils.isEmpty(item.childText)) {
                item.childText = item.childText.split("x")[0] + "x" + info.getChildNum();
            }
        }
    }

    /**
     * Writes adultText, childText and babyText for each row from its formatted prices, appending "
     * x" and the passenger count.
     */
    private void fillPriceDetails(TicketProcessInfo info, List<BookPriceDetailInfo> items, PricePoint pricePoint) {
        for (BookPriceDetailInfo item : items) {

            String adult, child, baby;
            adult = PriceFormatter.formatPrice(item.adultPrice, "");
            child = PriceFormatter.formatPrice(item.childPrice, "");
            baby = PriceFormatter.formatPrice(item.babyPrice, "");

            // Only with a reserve and a PricePoint: rows whose name matches item name 1 or item
            // name 2 take their adult amount from the PricePoint's adult price or tax price.
            if (info.reserve != null && pricePoint != null) {
                if (context.getString(R.string.ticket_book__process2_price_detail_item_name_1__text).equals(item.name)) {
                    adult = pricePoint.getAdtPrice();
                } else if (context.getString(R.string.ticket_book__process2_price_detail_item_name_2__text).equals(item.name)) {
                    adult = pricePoint.getTaxPrice();
                }
            }

            // An empty amount or exactly "0" shows "/". Rows named like item name 5 get a leading
            // minus, e.g. "50" with 2 adults becomes "-50 x2".
            if (!TextUtils.isEmpty(adult) && !"0".equals(adult)) {
                if (context.getResources().getString(R.string.ticket_book__process2_price_detail_item_name_5__text).equals(item.name)) {
                    adult = "-" + adult;
                }
                item.adultText = adult + " x" + info.getAdultNum();
            } else {
                item.adultText = "/";
            }


            // Child and infant rows also show "/" when that passenger count is 0, even if there is
            // a price.
            if (!TextUtils.isEmpty(child) && !"0".equals(child) && info.getChildNum() != 0) {
                if (context.getResources().getString(R.string.ticket_book__process2_price_detail_item_name_5__text).equals(item.name)) {
                    child = "-" + child;
                }
                item.childText = child + " x" + info.getChildNum();
            } else {
                item.childText = "/";
            }

            if (!TextUtils.isEmpty(baby) && !"0".equals(baby) && info.getBabyNum() != 0) {
                if (context.getResources().getString(R.string.ticket_book__process2_price_detail_item_name_5__text).equals(item.name)) {
                    baby = "-" + baby;
                }
                item.babyText = baby + " x" + info.getBabyNum();
            } else {
                item.babyText = "/";
            }
        }
    }


    private void updatePassengerLabels(TicketProcessInfo info) {
        mChildText.setText(context.getResources().getString(R.string.ticket_book__process2_price_detail_title_child__text)
                + " x" + info.getChildNum());
        mAdultText.setText(context.getResources().getString(R.string.ticket_book__process2_price_detail_title_adult__text)
                + " x" + info.getAdultNum());
        mBabyText.setText(context.getResources().getString(R.string.ticket_book__process2_price_detail_title_inf__text)
                + " x" + info.getBabyNum());
        // 显示星号费用说明
        boolean taxNew = info.isShowTaxInNew();
        String asteriskFeeDesc = info.getAsteriskFeeDesc();
        // The note shows only when isShowTaxInNew is set; it uses the star prefix plus the given
        // text, or the default ticket description when that text is empty.
        if (taxNew) {
            mTicketDesc.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(asteriskFeeDesc)) {
                mTicketDesc.setText(context.getResources().getText(R.string.ticket_book__process2_star) + asteriskFeeDesc);
            } else {
                String ticketDesc = context.getResources().getString(R.string.ticket_book__process2_star)
                        + context.getResources().getString(R.string.ticket_book__process2_ticket_desc);
                mTicketDesc.setText(ticketDesc);
            }
        } else {
            mTicketDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false with no children or infants; otherwise returns true for international trips
     * and showDiscountTip for all other trips.
     */
    private static boolean shouldShowChildTip(TicketProcessInfo info) {
        if (info.getChildNum() <= 0 && info.getBabyNum() <= 0) {
            return false;
        }
        if (info.isInter) {
            return true;
        }
        return info.showDiscountTip;
    }

    /**
     * Concatenation turns the double into text, e.g. 980.0 becomes "980.0", before it is formatted
     * with the yuan sign.
     */
    private void refreshTotalPrice() {
        mTvTotalPrice.setText(PriceFormatter.formatPrice(""+ (ticketPrice+insurancePrice-couponPrice), "\u00A5"));
    }

    // 控制不让这个面板顶端到顶了
    private int collapsedHeight = 0;
    /**
     * Set on the first posted measurement, so collapsedHeight is taken once per popup rather than
     * from an already resized layout.
     */
    private boolean heightMeasured = false;

    public final void setMemberDayConfig(MemberDayConfig memberDayConfig) {
        this.memberDayConfig = memberDayConfig;
    }
}

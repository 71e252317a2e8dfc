/*
 * Shows a price breakdown popup: callers fill the public fields, then showAtLocation attaches the
 * ticket and insurance adapters, picks which insurance views are visible, sizes the popup from the
 * screen height and shows it. After showing, a posted task reads the measured heights and resizes
 * the detail block. The views are filled in by the companion binding class, which also routes the
 * close icon to onClickClose.
 */
package com.melrefen.airlines.ui.flight.book;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;
import com.zalnolia.hnairlib.util.ScreenUtil;
import com.zalnolia.hnairlib.view.NoScrollListView;

/**
 * 价格详情的popup
 */
public class BookingPriceDetailPopup extends CommonPopup {

    /**
     * showAtLocation uses these view fields with no null checks, so the binding class must have
     * assigned them before the popup is shown.
     */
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
    RecyclerView mTicketListView;
    @BindView(R.id.lv_pay_insurance_list)
    NoScrollListView mInsuranceListView;
    @BindView(R.id.tx_child_member_tip)
    TextView mChildMemberTip;
    @BindView(R.id.tv_coupon_price)
    TextView mTvCouponPrice;
    @BindView(R.id.ly_coupon)
    View mTvCouponLayout;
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
    @BindView(R.id.pointExCashLayout)
    RelativeLayout mPointExCashLayout;
    @BindView(R.id.tv_ExCash_price)
    TextView mExchangeCashView;

    /**
     * Read by showAtLocation: activityContext is cast to Activity for the screen height, the two
     * adapters feed the two lists, bottomOffset is subtracted from both heights, hideInsurance
     * hides the insurance and coupon rows, and insurancePrice picks the insurance layout.
     */
    public Context activityContext;
    public PriceDetailChangeAdapter ticketAdapter;
    public AccidentPriceAdapter insuranceAdapter;
    public int bottomOffset;
    public boolean hideInsurance;
    /**
     * detailHeight is recomputed on every show; subInsuranceHeightDiff is kept from the first
     * measurement because heightAdjusted stays true for later calls.
     */
    public int detailHeight;
    public int subInsuranceHeightDiff;
    public boolean heightAdjusted;
    public LinearLayoutManager layoutManager;
    public double insurancePrice;

    protected BookingPriceDetailPopup() {
        super(null, 0);
    }

    @OnClick(R.id.iv_detail_close)
    public void onClickClose(View view) {
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mTicketListView.setLayoutManager(layoutManager);
        mTicketListView.setAdapter(ticketAdapter);
        // A positive price shows the insurance list and hides the slash; zero or a negative price
        // keeps the insurance row but shows the slash in place of the list.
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
        // activityContext must be an Activity, or this cast throws ClassCastException.
        int screenHeight = ScreenUtil.getScreenHeight((Activity) activityContext);
        setHeight(screenHeight - bottomOffset);
        // Example: a screen height of 2000 and an offset of 100 give a popup height of 1900 and a
        // detail height of 1500 - 100 = 1400.
        detailHeight = (int) (screenHeight * 0.75) - bottomOffset;
        // This check comes after the price branch, so it overrides the VISIBLE state set there.
        if (hideInsurance) {
            mLyInsurance.setVisibility(View.GONE);
            mTvCouponLayout.setVisibility(View.GONE);
        }
        super.showAtLocation(parent, gravity, x, y);
        // Deferred to a later message on this thread's looper, so the heights read below are taken
        // after the popup has been shown.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                int listHeight = mLyDetail.getMeasuredHeight();
                int subHeight = mLySubInsurance.getMeasuredHeight();
                // the height without the insurance part is measured only once
                if (!heightAdjusted) {
                    // Example: a detail block of 1200 with a sub-insurance area of 300 stores 900,
                    // the detail height without the insurance list.
                    subInsuranceHeightDiff = listHeight - subHeight;
                    heightAdjusted = true;
                }
                // When the sub-insurance area measures 0, the detail block's layout params are
                // left unchanged.
                if (subHeight > 0) {
                    // Without insurance, the detail block shrinks to the stored height without the
                    // list. With insurance, it takes detailHeight, which is three quarters of the
                    // screen minus the offset.
                    if (insurancePrice <= 0) {
                        LinearLayout.LayoutParams lp =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        subInsuranceHeightDiff);
                        mLyDetail.setLayoutParams(lp);
                    } else {
                        LinearLayout.LayoutParams lp =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        detailHeight);
                        mLyDetail.setLayoutParams(lp);
                    }
                }
            }
        });
    }
}

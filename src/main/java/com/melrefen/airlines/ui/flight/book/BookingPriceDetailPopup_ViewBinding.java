/*
 * Connects a BookingPriceDetailPopup to its inflated layout. The constructor looks up each view by
 * id inside source, casts it to the field's type and assigns it to the popup, then routes clicks
 * on the close icon to onClickClose. unbind detaches that click listener and drops the references
 * held here. The constructor must run on the UI thread, and before the popup's showAtLocation,
 * which reads these fields.
 */
package com.melrefen.airlines.ui.flight.book;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.view.NoScrollListView;

public class BookingPriceDetailPopup_ViewBinding implements Unbinder {
    /**
     * Held so the click listener can reach the popup; unbind sets it to null.
     */
    public BookingPriceDetailPopup target;

    /**
     * Kept only so unbind can remove the listener set on it.
     */
    public View closeView;

    @UiThread
    public BookingPriceDetailPopup_ViewBinding(final BookingPriceDetailPopup target, View source) {
        this.target = target;


        // Each required lookup throws an exception naming the quoted field if the id is not found
        // in source or the view is not of the stated type. A layout change therefore fails here,
        // not later as a null field.
        target.mAdultText = Utils.findRequiredViewAsType(source, R.id.tv_pay_adult_num,
                "field 'mAdultText'", TextView.class);
        target.mChildText = Utils.findRequiredViewAsType(source, R.id.tv_pay_child_num,
                "field 'mChildText'", TextView.class);
        target.mBabyText = Utils.findRequiredViewAsType(source, R.id.tv_pay_baby_num,
                "field 'mBabyText'", TextView.class);
        target.mTicketDesc = Utils.findRequiredViewAsType(source, R.id.tx_ticketDesc,
                "field 'mTicketDesc'", TextView.class);
        target.mTvTicketTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail_total,
                "field 'mTvTicketTotalPrice'", TextView.class);
        target.mTicketListView = Utils.findRequiredViewAsType(source, R.id.lv_pay_detail,
                "field 'mTicketListView'", RecyclerView.class);
        target.mInsuranceListView = Utils.findRequiredViewAsType(source, R.id.lv_pay_insurance_list,
                "field 'mInsuranceListView'", NoScrollListView.class);
        target.mChildMemberTip =  Utils.findRequiredViewAsType(source, R.id.tx_child_member_tip,
                "field 'mChildMemberTip'", TextView.class);
        target.mTvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'mTvCouponPrice'", TextView.class);
        // Fields declared as plain View need no cast, so they use findRequiredView without a type.
        target.mTvCouponLayout = Utils.findRequiredView(source, R.id.ly_coupon, "field 'mTvCouponLayout'");
        target.mTvTotalPrice =  Utils.findRequiredViewAsType(source, R.id.tv_pay_total,
                "field 'mTvTotalPrice'", TextView.class);
        target.mLyInsurance =  Utils.findRequiredView(source, R.id.ll_pay_insurance,
                "field 'mLyInsurance'");
        target.mLySubInsurance =  Utils.findRequiredView(source, R.id.ll_sub_insurance,
                "field 'mLySubInsurance'");
        target.mInsuranceSlash =  Utils.findRequiredView(source, R.id.tv_insurance_slash,
                "field 'mInsuranceSlash'");
        target.mTvInsurancePrice =  Utils.findRequiredViewAsType(source, R.id.tv_pay_insurance_total,
                "field 'mTvInsurancePrice'", TextView.class);
        target.mLyDetail =  Utils.findRequiredViewAsType(source, R.id.ly_detail,
                "field 'mLyDetail'", LinearLayout.class);
        target.robNotice =  Utils.findRequiredViewAsType(source, R.id.tv_rob_detail_notice,
                "field 'robNotice'", TextView.class);
        target.mPointExCashLayout = Utils.findRequiredViewAsType(source, R.id.pointExCashLayout,
                "field 'mPointExCashLayout'", RelativeLayout.class);
        target.mExchangeCashView = Utils.findRequiredViewAsType(source, R.id.tv_ExCash_price,
                "field 'mExchangeCashView'", TextView.class);
        // The quoted text names the target method, for the error raised if the close icon is not
        // in the layout.
        closeView = Utils.findRequiredView(source, R.id.iv_detail_close, "method 'onClickClose'");
        closeView.setOnClickListener(
        new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickClose(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The null check means a second unbind call skips the listener step instead of throwing.
        if (closeView != null) {
            closeView.setOnClickListener(null);
            closeView = null;
        }
        target = null;
    }
}

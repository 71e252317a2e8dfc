/*
 * Connects PayOrderFragment's order-payment views to their fields, attaches debounced click
 * handlers for the pay and price-detail controls, and releases them all in unbind. The constructor
 * fills every view field on the fragment from the given source view, failing at once if a required
 * id is absent or has the wrong type. Only two views get listeners, and this class keeps their
 * references so unbind can detach them. unbind may run only once per binding.
 */
package com.melrefen.airlines.ui.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrefen.airlines.view.MultipleStatusView;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.view.HrefTextView;

public class PayOrderFragment_ViewBinding implements Unbinder {
    private PayOrderFragment target;

    /**
     * Kept only so unbind can remove the listener from the expandView control; it is not assigned
     * to any fragment field.
     */
    private View priceDetailButton;

    private View payNowButton;

    /**
     * target is final so the anonymous click listeners below can capture it and call the fragment
     * directly.
     */
    public PayOrderFragment_ViewBinding(final PayOrderFragment target, View source) {
        this.target = target;

        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
        target.mTvOrderNote1 = Utils.findRequiredViewAsType(source, R.id.tv_order_note1, "field 'mTvOrderNote1'", TextView.class);
        target.mMultitripLayout = Utils.findRequiredViewAsType(source, R.id.multitripLayout, "field 'mMultitripLayout'", ViewGroup.class);
        // Looked up without a type argument, so the field receives a plain View with no cast
        // check.
        target.mTotalTripDetailView = Utils.findRequiredView(source, R.id.totalTripDetailView, "field 'mTotalTripDetailView'");
        target.mMultiRecyclerView = Utils.findRequiredViewAsType(source, R.id.multiRecyclerView, "field 'mMultiRecyclerView'", RecyclerView.class);
        target.mTotalIndexText = Utils.findRequiredViewAsType(source, R.id.totalIndexText, "field 'mTotalIndexText'", TextView.class);
        target.mPayTimeCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_time_count, "field 'mPayTimeCount'", TextView.class);
        target.mGoTripView = Utils.findRequiredViewAsType(source, R.id.goTripView, "field 'mGoTripView'", ViewGroup.class);
        target.mBackTripView = Utils.findRequiredViewAsType(source, R.id.backTripView, "field 'mBackTripView'", ViewGroup.class);
        target.mPassengersLayout = Utils.findRequiredViewAsType(source, R.id.ly_passengers, "field 'mPassengersLayout'", FrameLayout.class);
        target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.totalAmountView, "field 'mTvTotalAmount'", TextView.class);

        View view;
        // The view with id bookBtn serves as both the mBtnPayNow field and the onClickPayNow
        // trigger, so one lookup feeds the field, the stored reference and the listener.
        view = Utils.findRequiredView(source, R.id.bookBtn, "field 'mBtnPayNow' and method 'onClickPayNow'");
        target.mBtnPayNow = view;
        payNowButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on, so onClickPayNow receives this same bookBtn view.
                target.onClickPayNow(v);
            }
        });
        // payView is looked up by btn_pay_now and gets no listener here; the pay handler is
        // attached only to the bookBtn view above.
        target.payView = Utils.findRequiredView(source, R.id.btn_pay_now, "field 'payView'");
        target.orderAdditionLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_addition, "field 'orderAdditionLayout'", LinearLayout.class);
        target.orderAncillaryLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_ancillary, "field 'orderAncillaryLayout'", LinearLayout.class);
        target.additionalChargeNoteLayout = Utils.findRequiredViewAsType(source, R.id.ll_additional_charge_note, "field 'additionalChargeNoteLayout'", LinearLayout.class);
        target.additionalChargeCheck = Utils.findRequiredViewAsType(source, R.id.cb_additional_charge_note, "field 'additionalChargeCheck'", CheckBox.class);
        target.additionalChargeNote = Utils.findRequiredViewAsType(source, R.id.tv_additional_charge_note, "field 'additionalChargeNote'", HrefTextView.class);
        target.mWarnTipsView = Utils.findRequiredViewAsType(source, R.id.warnTipsView, "field 'mWarnTipsView'", RecyclerView.class);
        target.ivExpandView = Utils.findRequiredViewAsType(source, R.id.iv_expandView, "field 'ivExpandView'", ImageView.class);
        target.ancillaryLayout = Utils.findRequiredViewAsType(source, R.id.ancillary_layout, "field 'ancillaryLayout'", LinearLayout.class);
        // expandView has no fragment field; it is bound only for its click, which calls
        // onClickPriceDetail with no arguments.
        view = Utils.findRequiredView(source, R.id.expandView, "method 'onClickPriceDetail'");
        priceDetailButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPriceDetail();
            }
        });
    }

    @Override
    public void unbind() {
        PayOrderFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of touching
        // released views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            // Fields are nulled so the fragment holds no views after unbind; fragment code that
            // runs later must therefore handle these fields being null.
            target.mMultipleStatusView = null;
            target.mTvOrderNote1 = null;
            target.mMultitripLayout = null;
            target.mTotalTripDetailView = null;
            target.mMultiRecyclerView = null;
            target.mTotalIndexText = null;
            target.mPayTimeCount = null;
            target.mGoTripView = null;
            target.mBackTripView = null;
            target.mPassengersLayout = null;
            target.mTvTotalAmount = null;
            target.mBtnPayNow = null;
            target.payView = null;
            target.orderAdditionLayout = null;
            target.orderAncillaryLayout = null;
            target.additionalChargeNoteLayout = null;
            target.additionalChargeCheck = null;
            target.additionalChargeNote = null;
            target.mWarnTipsView = null;
            target.ivExpandView = null;
            target.ancillaryLayout = null;
            // Listeners are removed before the stored references are dropped, because after this
            // point nothing here can reach the two clickable views.
            payNowButton.setOnClickListener((View.OnClickListener) null);
            payNowButton = null;
            priceDetailButton.setOnClickListener((View.OnClickListener) null);
            priceDetailButton = null;
        }
    }
}

/*
 * Binds the pay-order fragment's views from an inflated layout root into its fields, wires two
 * debounced click handlers, and undoes both on unbind. The constructor looks up each view by
 * resource id with the ButterKnife Utils helpers, which throw if a required view is missing, and
 * casts to the field's type where a class is given. The pay-now and price-detail views are also
 * kept in this object so that unbind can detach their listeners. Call unbind at most once per
 * binding: it clears target first, so a second call throws.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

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

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.melrefen.airlines.view.MultipleStatusView;
import com.zalnolia.hnairlib.view.HrefTextView;

public class PayOrderFragment_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind, which treats null as a sign that the bindings
     * were already cleared.
     */
    private PayOrderFragment target;

    /**
     * The same view is also stored in target.mBtnPayNow; this copy lets unbind remove the listener
     * after the fragment field is nulled.
     */
    private View payNowButton;

    /**
     * Bound only for its click listener, so no fragment field holds this view.
     */
    private View priceDetailView;

    /**
     * Each lookup fails at bind time with a message that names the field, so a layout missing an
     * id shows up here and not later as a NullPointerException in the fragment.
     */
    public PayOrderFragment_ViewBinding(final PayOrderFragment target, View source) {
        this.target = target;

        target.mMultipleStatusView = Utils
                .findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'",
                        MultipleStatusView.class);
        target.mTvOrderNote1 = Utils
                .findRequiredViewAsType(source, R.id.tv_order_note1, "field 'mTvOrderNote1'",
                        TextView.class);
        target.mMultitripLayout = Utils
                .findRequiredViewAsType(source, R.id.multitripLayout, "field 'mMultitripLayout'",
                        ViewGroup.class);
        // This is an untyped lookup: the field gets a plain View and no cast is made.
        target.mTotalTripDetailView = Utils
                .findRequiredView(source, R.id.totalTripDetailView, "field 'mTotalTripDetailView'");
        target.mMultiRecyclerView = Utils
                .findRequiredViewAsType(source, R.id.multiRecyclerView, "field 'mMultiRecyclerView'",
                        RecyclerView.class);
        target.mTotalIndexText = Utils
                .findRequiredViewAsType(source, R.id.totalIndexText, "field 'mTotalIndexText'",
                        TextView.class);
        target.mPayTimeCount = Utils
                .findRequiredViewAsType(source, R.id.tv_pay_time_count, "field 'mPayTimeCount'",
                        TextView.class);
        target.mGoTripView = Utils
                .findRequiredViewAsType(source, R.id.goTripView, "field 'mGoTripView'", ViewGroup.class);
        target.mBackTripView = Utils
                .findRequiredViewAsType(source, R.id.backTripView, "field 'mBackTripView'",
                        ViewGroup.class);
        target.mPassengersLayout = Utils
                .findRequiredViewAsType(source, R.id.ly_passengers, "field 'mPassengersLayout'",
                        FrameLayout.class);
        target.mTvTotalAmount = Utils
                .findRequiredViewAsType(source, R.id.totalAmountView, "field 'mTvTotalAmount'",
                        TextView.class);
        // The description names both the field and the handler because this one view feeds both.
        payNowButton = Utils.findRequiredView(source, R.id.bookBtn,
                "field 'mBtnPayNow' and method 'onClickPayNow'");
        target.mBtnPayNow = payNowButton;
        // DebouncingOnClickListener ignores further clicks in quick succession, so a double tap
        // does not start two payments.
        payNowButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                // The enter and exit calls bracket the handler for the instrumentation agent; exit
                // is reached only if onClickPayNow returns normally.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.onClickPayNow(view);
                NBSActionInstrumentation.onClickEventExit();

            }

        });
        // This is a different id from bookBtn above, and no listener is attached to it here.
        target.payView = Utils.findRequiredView(source, R.id.btn_pay_now, "field 'payView'");
        target.orderAdditionLayout = Utils
                .findRequiredViewAsType(source, R.id.ll_order_addition, "field 'orderAdditionLayout'",
                        LinearLayout.class);
        target.additionalChargeNoteLayout = Utils
                .findRequiredViewAsType(source, R.id.ll_additional_charge_note,
                        "field 'additionalChargeNoteLayout'", LinearLayout.class);
        target.additionalChargeCheck = Utils
                .findRequiredViewAsType(source, R.id.cb_additional_charge_note,
                        "field 'additionalChargeCheck'", CheckBox.class);
        target.additionalChargeNote = Utils
                .findRequiredViewAsType(source, R.id.tv_additional_charge_note,
                        "field 'additionalChargeNote'", HrefTextView.class);
        target.mWarnTipsView = Utils
                .findRequiredViewAsType(source, R.id.warnTipsView, "field 'mWarnTipsView'",
                        RecyclerView.class);
        target.ivExpandView = Utils
                .findRequiredViewAsType(source, R.id.iv_expandView, "field 'ivExpandView'",
                        ImageView.class);
        // Only the listener needs this view, so the description names just the method.
        priceDetailView = Utils
                .findRequiredView(source, R.id.expandView, "method 'onClickPriceDetail'");
        priceDetailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.onClickPriceDetail();
                NBSActionInstrumentation.onClickEventExit();

            }

        });
    }

    @Override
    public void unbind() {
        // Read into a local so that the fields can still be cleared after this.target is nulled.
        PayOrderFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field resets so that any later unbind call hits the guard above.
        this.target = null;

        // Dropping the view references lets the old view tree be collected while the fragment
        // instance stays alive.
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
        target.additionalChargeNoteLayout = null;
        target.additionalChargeCheck = null;
        target.additionalChargeNote = null;
        target.mWarnTipsView = null;
        target.ivExpandView = null;

        // Detaches the listeners, which capture target, so a view that is kept around no longer
        // calls into the fragment.
        payNowButton.setOnClickListener(null);
        payNowButton = null;
        priceDetailView.setOnClickListener(null);
        priceDetailView = null;
    }
}

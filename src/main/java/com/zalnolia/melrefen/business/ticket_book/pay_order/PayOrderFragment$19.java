/*
 * Click handler that records a "baggage" tracking event with the order number and opens the
 * "/book/baggage/services" H5 page for that order, expecting a result under request code 200.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import android.view.View;

import com.melrefen.airlines.h5.H5Navigator;
import com.melrefen.airlines.tracker.Tracker2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

final class PayOrderFragment$19 implements View.OnClickListener {
    final PayOrderFragment fragment;

    PayOrderFragment$19(PayOrderFragment payOrderFragment) {
        this.fragment = payOrderFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The enter and exit calls wrap the handler body for click instrumentation, so any new
        // work belongs between them.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Tracker2.trackEvent("baggage", this.fragment.orderInfo.getOrderNo());
        // orderInfo must already be set, since its order number is read both for tracking and for
        // the page parameter.
        H5Navigator.with(this.fragment, "/book/baggage/services").param(this.fragment.orderInfo.getOrderNo()).startForResult(200);
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Click listener that opens a PassengerHelpPopup filled with the passenger tips of the
 * VerifyPriceInfo captured at construction, shown over the activity's root view.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import android.view.View;

import com.melrefen.airlines.business.booking.flight.book.PassengerHelpPopup;
import com.melrefen.airlines.repo.response.VerifyPriceInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 乘机人之前的提示弹框
 */
final class TicketBookPocessActivity$10 implements View.OnClickListener {
    final TicketBookPocessActivity activity;
    final VerifyPriceInfo info;

    TicketBookPocessActivity$10(TicketBookPocessActivity activity, VerifyPriceInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        // The instrumentation enter and exit calls wrap all of the click handling, so building and
        // showing the popup both happen between them.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        PassengerHelpPopup popup = new PassengerHelpPopup(activity.context);
        popup.setItems(info.passengerTips);
        popup.showAtLocation(activity.rootView, 81, 0, 0);
        NBSActionInstrumentation.onClickEventExit();
    }
}

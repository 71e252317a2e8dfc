/*
 * Subscriber for the trailed-service lookup. A result shows the activity's flightTrailedLayout and
 * makes a tap on it open a TicketBookPopup with the model's title and url. An error hides that
 * layout. Every change goes through the TicketBookPocessActivity instance passed to the
 * constructor.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import android.view.Gravity;
import android.view.View;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.business.ticket_book.popup.TicketBookPopup;
import com.zalnolia.melrefen.config.auto.TableTrailedServiceAirport;

final class TicketBookPocessActivity$5 extends CommonHandleSubscriber {
    final /* synthetic */ TicketBookPocessActivity activity;

    TicketBookPocessActivity$5(TicketBookPocessActivity ticketBookPocessActivity) {
        this.activity = ticketBookPocessActivity;
    }

    @Override
    public final void onHandledNext(Object object) {
        // The cast expects each emitted item to be a TableTrailedServiceAirport.Model; any other
        // type throws ClassCastException here.
        final TableTrailedServiceAirport.Model trailedServiceAirplane = (TableTrailedServiceAirport.Model) object;
        this.activity.flightTrailedLayout.setVisibility(View.VISIBLE);
        this.activity.flightTrailedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit instrumentation calls bracket the click work, so the popup
                // code must stay between them.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                String title = trailedServiceAirplane.title;
                String url = trailedServiceAirplane.url;
                // Each tap builds a new popup from the model captured when this result arrived,
                // shown bottom-centred over rootLayout with no offset.
                new TicketBookPopup(activity.context, title, url)
                        .showAtLocation(activity.rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public final boolean onHandledError(Throwable th) {
        // On failure the layout is hidden instead of left showing stale or empty data.
        this.activity.flightTrailedLayout.setVisibility(View.GONE);
        return true;
    }
}

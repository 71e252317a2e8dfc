/*
 * Click handler for the pre-check-in banner in its open state; it opens the H5 pre-check-in
 * confirm page for the parent's request, between the click instrumentation enter and exit calls.
 */
package com.zalnolia.melrefen.main;

import android.view.View;

import com.melrefen.airlines.h5.H5Navigator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

final class FlightFragment$14$1 implements View.OnClickListener {
    final FlightFragment$14 parent;

    FlightFragment$14$1(FlightFragment$14 nbs) {
        this.parent = nbs;
    }

    @Override
    public final void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The ticket number is empty when there is no current trip, so the page still opens
        // without one.
        String ticketNo = this.parent.fragment.getCurrentTrip() != null ? this.parent.fragment.getCurrentTrip().ticketNo : "";
        // The route is built from the origin and destination codes, for example orgCode "XXX",
        // dstCode "YYY" and ticket "123" give "0-XXXYYY-1?ticketNo=123".
        String params = "0-" + this.parent.request.orgCode + this.parent.request.dstCode + "-1?ticketNo=" + ticketNo;
        H5Navigator.create(this.parent.fragment, "/preCheckIn/confirm").withParams(params).start();
        NBSActionInstrumentation.onClickEventExit();
    }
}

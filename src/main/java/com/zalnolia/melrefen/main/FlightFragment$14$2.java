/*
 * Click handler for the pre-check-in banner once a seat is shown; it opens the H5 check-in page
 * with activeIndex set to "1", between the click instrumentation enter and exit calls.
 */
package com.zalnolia.melrefen.main;

import android.view.View;

import com.melrefen.airlines.h5.H5Navigator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

final class FlightFragment$14$2 implements View.OnClickListener {
    final FlightFragment$14 parent;

    FlightFragment$14$2(FlightFragment$14 nbs) {
        this.parent = nbs;
    }

    @Override
    public final void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        H5Navigator.create(this.parent.fragment, "/checkIn").withParam("activeIndex", "1").start();
        NBSActionInstrumentation.onClickEventExit();
    }
}

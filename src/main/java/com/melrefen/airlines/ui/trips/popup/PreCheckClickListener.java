/*
 * Relays a debounced click on the view bound to mPaySet (tv_select_seat) to onPreCheckClicked,
 * which launches the "/checkIn" H5 page for a result when a fragment is set; the NBS enter and
 * exit calls bracket the handler as one instrumented action.
 */
package com.melrefen.airlines.ui.trips.popup;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class PreCheckClickListener extends DebouncingOnClickListener {
    final FlightEditSeatAskPopup popup;

    PreCheckClickListener(FlightEditSeatAskPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        popup.onPreCheckClicked();
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Relays a debounced click on the view bound to mPreCheck (tv_preselected_value) to
 * onPaySeatClicked, which opens the "select_seat" H5 page; the NBS enter and exit calls bracket
 * the handler as one instrumented action.
 */
package com.melrefen.airlines.ui.trips.popup;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class PaySeatClickListener extends DebouncingOnClickListener {
    final FlightEditSeatAskPopup popup;

    PaySeatClickListener(FlightEditSeatAskPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        popup.onPaySeatClicked();
        NBSActionInstrumentation.onClickEventExit();
    }
}

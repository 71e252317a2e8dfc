/*
 * Wires PassengerHelpPopup to its views. The constructor assigns mRecyclerView and attaches a
 * debouncing click listener to the close button that calls dismiss. unbind clears the field and
 * removes that listener.
 */
package com.melrefen.airlines.business.booking.flight.book;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class PassengerHelpPopup_ViewBinding implements Unbinder {
  private PassengerHelpPopup target;

  /**
   * Kept so unbind can detach the listener from the close button.
   */
  private View closeBtnView;

  public PassengerHelpPopup_ViewBinding(PassengerHelpPopup target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'dismiss'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        // Instrumentation enter and exit calls bracket the dismiss call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.dismiss();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    PassengerHelpPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // The listener captures the constructor's target argument, not the field. Removing the
    // listener is therefore what stops the button from reaching the popup.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}

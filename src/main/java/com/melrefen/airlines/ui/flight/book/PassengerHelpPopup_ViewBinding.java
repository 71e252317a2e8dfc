/*
 * Wires PassengerHelpPopup to its popup layout. The constructor sets mRecyclerView from the
 * recyclerView id and attaches a debounced click listener on closeBtn that calls dismiss. unbind
 * reverses both steps.
 */
package com.melrefen.airlines.ui.flight.book;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class PassengerHelpPopup_ViewBinding implements Unbinder {
  public PassengerHelpPopup target;

  public View closeButton;

  @UiThread
  public PassengerHelpPopup_ViewBinding(PassengerHelpPopup target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // The close button is kept in a field so unbind can later detach its listener.
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'dismiss'");
    closeButton = view;
    // DebouncingOnClickListener routes the click into doClick, so quick repeated taps do not call
    // dismiss several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PassengerHelpPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // The listener is removed before the reference is dropped, so the button no longer holds a
    // callback into the popup.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}

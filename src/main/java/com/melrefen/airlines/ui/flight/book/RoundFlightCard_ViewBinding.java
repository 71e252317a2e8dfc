/*
 * Wires RoundFlightCard to its inflated card layout. The constructor sets the two
 * BookFlightCardView segments and the two text views by id. unbind nulls all four fields and the
 * stored target.
 */
package com.melrefen.airlines.ui.flight.book;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrefen.airlines.ui.flight.bookmile.BookFlightCardView;
import com.zalnolia.melrefen.R;

public class RoundFlightCard_ViewBinding implements Unbinder {
  public RoundFlightCard target;

  @UiThread
  public RoundFlightCard_ViewBinding(RoundFlightCard target, View source) {
    this.target = target;

    // Each lookup takes its id from the card layout and casts to the given type. The quoted string
    // names the field in the error raised when a required view is missing.
    target.mCardViewGo = Utils.findRequiredViewAsType(source, R.id.ly_go, "field 'mCardViewGo'", BookFlightCardView.class);
    target.mCardViewBack = Utils.findRequiredViewAsType(source, R.id.ly_back, "field 'mCardViewBack'", BookFlightCardView.class);
    target.topTipTimeTextView = Utils.findRequiredViewAsType(source, R.id.top_tip_time_text, "field 'topTipTimeTextView'", TextView.class);
    target.connectingFlightsTextView = Utils.findRequiredViewAsType(source, R.id.connecting_flights_text, "field 'connectingFlightsTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoundFlightCard target = this.target;
    // Once target has been nulled, any later unbind throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardViewGo = null;
    target.mCardViewBack = null;
    target.topTipTimeTextView = null;
    target.connectingFlightsTextView = null;
  }
}

/*
 * Binds RoundFlightCard's outbound and return card sections and its local-time tip by id, failing
 * in the constructor on a missing id or wrong type; unbind clears them and throws
 * IllegalStateException if called a second time.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.flight_card;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrefen.airlines.view.BookingFlightCardCashView;
import com.zalnolia.melrefen.R;

public class RoundFlightCard_ViewBinding implements Unbinder {
  private RoundFlightCard target;

  public RoundFlightCard_ViewBinding(RoundFlightCard target, View view) {
    this.target = target;

    target.mCardViewGo = Utils.findRequiredViewAsType(view, R.id.ly_go, "field 'mCardViewGo'", BookingFlightCardCashView.class);
    target.mCardViewBack = Utils.findRequiredViewAsType(view, R.id.ly_back, "field 'mCardViewBack'", BookingFlightCardCashView.class);
    target.mTipLocalTimeView = Utils.findRequiredView(view, R.id.ly_tip_localtime ,"field 'mTipLocalTimeView'" );
  }

  @Override
  public void unbind() {
    // The field is nulled before the views so that a later call finds null and throws.
    RoundFlightCard target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mCardViewGo = null;
    target.mCardViewBack = null;
    target.mTipLocalTimeView = null;
  }
}

/*
 * Binds OneWayFlightCard's card view, fly-line view and local-time tip by id, failing in the
 * constructor if an id is missing or of the wrong type; unbind clears them once and throws
 * IllegalStateException on a second call.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.flight_card;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrefen.airlines.view.BookingFlightCardCashView;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.view.FlyLineGroupView;

public class OneWayFlightCard_ViewBinding implements Unbinder {
  private OneWayFlightCard target;

  public OneWayFlightCard_ViewBinding(OneWayFlightCard target, View view) {
    this.target = target;

    target.mCardView = Utils.findRequiredViewAsType(view, R.id.ly_card_cash, "field 'mCardView'", BookingFlightCardCashView.class);
    target.mFlyLineGroupView = Utils.findRequiredViewAsType(view, R.id.ly_flyline, "field 'mFlyLineGroupView'", FlyLineGroupView.class);
    target.mTipLocalTimeView = Utils.findRequiredView(view, R.id.ly_tip_localtime, "field 'mTipLocalTimeView'");
  }

  @Override
  public void unbind() {
    // Taking the target into a local and nulling the field first is what lets a repeated unbind be
    // detected.
    OneWayFlightCard target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCardView = null;
    target.mFlyLineGroupView = null;
    target.mTipLocalTimeView = null;
  }
}

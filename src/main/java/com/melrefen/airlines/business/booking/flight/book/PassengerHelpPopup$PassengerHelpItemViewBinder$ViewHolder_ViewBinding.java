/*
 * Binds the single HrefTextView of the passenger help item's ViewHolder by id from the row view,
 * and unbind clears it again. Unbinding twice throws because the target reference is already null.
 */
package com.melrefen.airlines.business.booking.flight.book;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.view.HrefTextView;

public class PassengerHelpPopup$PassengerHelpItemViewBinder$ViewHolder_ViewBinding implements
    Unbinder {
  private PassengerHelpPopup.PassengerHelpItemViewBinder.ViewHolder target;

  public PassengerHelpPopup$PassengerHelpItemViewBinder$ViewHolder_ViewBinding(
      PassengerHelpPopup.PassengerHelpItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming mContentView, if the row has no contentView of type HrefTextView.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", HrefTextView.class);
  }

  @Override
  public void unbind() {
    PassengerHelpPopup.PassengerHelpItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
  }
}

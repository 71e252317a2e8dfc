/*
 * Connects the help row's view holder to its layout. The constructor looks up the contentView
 * child as an HrefTextView and stores it in the holder's mContentView field. unbind then clears
 * that field and the stored target.
 */
package com.melrefen.airlines.ui.flight.book;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.view.HrefTextView;

public class PassengerHelpPopup$PassengerHelpItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public PassengerHelpPopup.PassengerHelpItemViewBinder.ViewHolder target;

  @UiThread
  public PassengerHelpPopup$PassengerHelpItemViewBinder$ViewHolder_ViewBinding(
      PassengerHelpPopup.PassengerHelpItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", HrefTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassengerHelpPopup.PassengerHelpItemViewBinder.ViewHolder target = this.target;
    // Reading target into a local and then nulling the field makes a second unbind call throw
    // instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
  }
}

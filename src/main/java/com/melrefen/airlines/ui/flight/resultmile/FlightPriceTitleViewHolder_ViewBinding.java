/*
 * Binds the price title holder's titleView and clears it on unbind, which can happen only once.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class FlightPriceTitleViewHolder_ViewBinding implements Unbinder {
  public FlightPriceTitleViewHolder target;

  @UiThread
  public FlightPriceTitleViewHolder_ViewBinding(FlightPriceTitleViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks titleView or it is not a TextView.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightPriceTitleViewHolder target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
  }
}

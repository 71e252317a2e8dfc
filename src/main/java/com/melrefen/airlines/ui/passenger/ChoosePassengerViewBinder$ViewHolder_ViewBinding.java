package com.melrefen.airlines.ui.passenger;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

/**
 * Fills the passenger row's name field from the item view and clears it on unbind.
 */
public class ChoosePassengerViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public ChoosePassengerViewBinder.ViewHolder target;

  @UiThread
  public ChoosePassengerViewBinder$ViewHolder_ViewBinding(final ChoosePassengerViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_passenger_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePassengerViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}

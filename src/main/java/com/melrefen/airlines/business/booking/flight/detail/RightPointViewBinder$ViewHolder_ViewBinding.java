/*
 * Binds the three point TextViews of a RightPointViewBinder.ViewHolder by id and nulls them on
 * unbind. ButterKnife.bind in the holder's constructor creates the binding. unbind may run only
 * once per binding.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class RightPointViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private RightPointViewBinder.ViewHolder target;

  @UiThread
  public RightPointViewBinder$ViewHolder_ViewBinding(RightPointViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not a TextView.
    target.point1 = Utils.findRequiredViewAsType(source, R.id.point1, "field 'point1'", TextView.class);
    target.point2 = Utils.findRequiredViewAsType(source, R.id.point2, "field 'point2'", TextView.class);
    target.point3 = Utils.findRequiredViewAsType(source, R.id.point3, "field 'point3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightPointViewBinder.ViewHolder target = this.target;
    // After the first unbind target is null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the holder's references to the bound views.
    target.point1 = null;
    target.point2 = null;
    target.point3 = null;
  }
}

/*
 * Binds the name, sub-name, child container and dash line of a RightItemViewBinder.ViewHolder to
 * their views, then releases them. Lookups run in the constructor and fail fast on a missing or
 * wrongly typed view. unbind nulls the four fields and can only be called once.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class RightItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private RightItemViewBinder.ViewHolder target;

  @UiThread
  public RightItemViewBinder$ViewHolder_ViewBinding(RightItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.mNameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'mNameView'", TextView.class);
    target.subNameView = Utils.findRequiredViewAsType(source, R.id.subNameView, "field 'subNameView'", TextView.class);
    // The container is typed as LinearLayout because the item binder adds and removes child rows
    // in it.
    target.itemChildLayout = Utils.findRequiredViewAsType(source, R.id.ll_right_item_child, "field 'itemChildLayout'", LinearLayout.class);
    target.dashLine = Utils.findRequiredViewAsType(source, R.id.tv_rightTable_dash, "field 'dashLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightItemViewBinder.ViewHolder target = this.target;
    // target serves as the bound flag, and a null value means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.subNameView = null;
    target.itemChildLayout = null;
    target.dashLine = null;
  }
}

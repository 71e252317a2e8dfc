package com.melrefen.airlines.business.home.floor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

/**
 * Fills the hot destination's image and name fields from the item view.
 */
public class FloorHotItemBinder$ViewHolder_ViewBinding implements Unbinder {
  public FloorHotItemBinder.ViewHolder target;

  @UiThread
  public FloorHotItemBinder$ViewHolder_ViewBinding(final FloorHotItemBinder.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloorHotItemBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
  }
}

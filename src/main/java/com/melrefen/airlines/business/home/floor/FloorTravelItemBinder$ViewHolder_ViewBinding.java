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
 * Fills the travel item's icon and title fields from the item view.
 */
public class FloorTravelItemBinder$ViewHolder_ViewBinding implements Unbinder {
  public FloorTravelItemBinder.ViewHolder target;

  @UiThread
  public FloorTravelItemBinder$ViewHolder_ViewBinding(final FloorTravelItemBinder.ViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloorTravelItemBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
  }
}

package com.melrefen.airlines.ui.home.floor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

/**
 * Fills the sale card's image, date, place and price fields from the item view.
 */
public class FloorSaleItemBinder$ViewHolder_ViewBinding implements Unbinder {
  public FloorSaleItemBinder.ViewHolder target;

  @UiThread
  public FloorSaleItemBinder$ViewHolder_ViewBinding(final FloorSaleItemBinder.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'image'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'date'", TextView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'place'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloorSaleItemBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.date = null;
    target.place = null;
    target.price = null;
  }
}

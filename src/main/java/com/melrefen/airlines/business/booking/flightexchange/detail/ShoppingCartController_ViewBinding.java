/*
 * Binds the cart bar and its expanded view from the activity's view tree into the controller's
 * fields, and sets them to null on unbind. Both ids must exist in the source view with matching
 * types. Unbind may run once only, since it clears target.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrefen.airlines.view.ShoppingCartExpandView;
import com.melrefen.airlines.view.ShoppingCartView;
import com.zalnolia.melrefen.R;

public class ShoppingCartController_ViewBinding implements Unbinder {
  private ShoppingCartController target;

  public ShoppingCartController_ViewBinding(ShoppingCartController target, View source) {
    this.target = target;

    target.mShoppingCartView = Utils.findRequiredViewAsType(source, R.id.shoppingCartView, "field 'mShoppingCartView'", ShoppingCartView.class);
    target.mShoppingCartExpandView = Utils.findRequiredViewAsType(source, R.id.shoppingCartExpandView, "field 'mShoppingCartExpandView'", ShoppingCartExpandView.class);
  }

  @Override
  public void unbind() {
    ShoppingCartController target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShoppingCartView = null;
    target.mShoppingCartExpandView = null;
  }
}

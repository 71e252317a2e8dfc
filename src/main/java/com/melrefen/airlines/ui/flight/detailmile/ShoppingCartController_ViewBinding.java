/*
 * Fills the controller's two cart view fields by id from a source view and clears them again on
 * unbind. A lookup that finds no view of the required type throws. unbind may run only once,
 * because it drops the target reference.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrefen.airlines.view.ShoppingCartExpandView;
import com.melrefen.airlines.view.ShoppingCartView;
import com.zalnolia.melrefen.R;

public class ShoppingCartController_ViewBinding implements Unbinder {
  public ShoppingCartController target;

  @UiThread
  public ShoppingCartController_ViewBinding(ShoppingCartController target, View source) {
    this.target = target;

    target.mShoppingCartView = Utils.findRequiredViewAsType(source, R.id.shoppingCartView, "field 'mShoppingCartView'", ShoppingCartView.class);
    target.mShoppingCartExpandView = Utils.findRequiredViewAsType(source, R.id.shoppingCartExpandView, "field 'mShoppingCartExpandView'", ShoppingCartExpandView.class);
  }

  @Override
  public void unbind() {
    ShoppingCartController target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShoppingCartView = null;
    target.mShoppingCartExpandView = null;
  }
}

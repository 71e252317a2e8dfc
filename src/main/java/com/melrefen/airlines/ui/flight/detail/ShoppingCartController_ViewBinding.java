/*
 * Sets the controller's two cart view fields by looking up their ids in the source view as
 * required views of the expected type. unbind clears both fields and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.melrefen.airlines.ui.flight.detail;

import android.view.View;

import androidx.annotation.CallSuper;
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
  @CallSuper
  public void unbind() {
    ShoppingCartController target = this.target;
    // The null target marks bindings that were already cleared, which is why unbind cannot run
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShoppingCartView = null;
    target.mShoppingCartExpandView = null;
  }
}

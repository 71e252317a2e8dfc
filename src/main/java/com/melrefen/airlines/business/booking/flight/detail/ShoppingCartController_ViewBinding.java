/*
 * ButterKnife binder that fills ShoppingCartController's two cart views from a given view tree and
 * clears them again on unbind.
 */
package com.melrefen.airlines.business.booking.flight.detail;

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
        // Each lookup fails with an error naming the field if the id is absent or the view has
        // another type.
        target.mShoppingCartView = Utils.findRequiredViewAsType(source, R.id.shoppingCartView, "field 'mShoppingCartView'", ShoppingCartView.class);
        target.mShoppingCartExpandView = Utils.findRequiredViewAsType(source, R.id.shoppingCartExpandView, "field 'mShoppingCartExpandView'", ShoppingCartExpandView.class);
    }

    @Override
    public void unbind() {
        ShoppingCartController target = this.target;
        // Unbinding twice throws, because the first call nulls target; after unbinding, the
        // controller's view fields are null, so its view-updating methods must not run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mShoppingCartView = null;
        target.mShoppingCartExpandView = null;
    }
}

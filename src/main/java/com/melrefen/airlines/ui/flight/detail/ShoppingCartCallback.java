/*
 * Callback for cart changes: a whole-cart update, or one item changing to an int status.
 */
package com.melrefen.airlines.ui.flight.detail;

public interface ShoppingCartCallback<I> {

    void onCartUpdate();

    void onCartItemChanged(I item, int status);
}

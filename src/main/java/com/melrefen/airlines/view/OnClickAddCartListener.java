/*
 * Callback for an add-to-cart click, given the item and its position.
 */
package com.melrefen.airlines.view;

public interface OnClickAddCartListener<B> {
    void onClickAddCart(B b, int itemPosition);
}

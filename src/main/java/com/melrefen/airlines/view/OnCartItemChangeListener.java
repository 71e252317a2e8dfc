/*
 * Callback receiving a changed cart item of type T and its position.
 */
package com.melrefen.airlines.view;

public interface OnCartItemChangeListener<T> {
    void onItemChange(T t, int pos);
}

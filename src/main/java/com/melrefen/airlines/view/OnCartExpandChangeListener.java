/*
 * Callback that receives a cart's new expanded or collapsed state.
 */
package com.melrefen.airlines.view;

public interface OnCartExpandChangeListener {
    void onExpandChange(boolean isExpand);
}

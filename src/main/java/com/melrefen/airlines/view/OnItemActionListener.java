package com.melrefen.airlines.view;

/**
 * An action on one row of a list (delete, pick...): the row's item and its adapter position.
 */
public interface OnItemActionListener {

    void onItemAction(Object itemData, int position);
}

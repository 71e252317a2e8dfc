package com.melrefen.airlines.view;

/** Told when a row of a list is tapped: the row's item and its adapter position. */
public interface ItemClickListener {
    void onItemClick(Object item, int position);
}

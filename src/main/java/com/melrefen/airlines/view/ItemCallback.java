package com.melrefen.airlines.view;

/** Told when an item of a list was picked (for a fare list: the flight with the picked fare). */
public interface ItemCallback<T> {
    void onQueryResult(T result);
}

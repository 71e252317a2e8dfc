package com.melrefen.airlines.view;

/**
 * A screen that can take over from a list row: the row hands its item to {@link #onItemSelected}
 * and the screen loads what the item needs (showing its own loading state while it does).
 *
 * @param <T> the item type of the list
 */
public interface LoadingCapable<T> {

    /** The user picked this item of the list. */
    void onItemSelected(T data);
}

/*
 * Turns a list index into the key of the item at that index.
 */
package com.melrefen.airlines.ui.home

private class HomeTripMenuListKeyOf<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(items[index])
}

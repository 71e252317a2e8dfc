/*
 * Turns a two-argument key function into a key lookup by index over items.
 */
package com.melrefen.airlines.ui.home

internal class ItemsIndexedKeyAdapter(
  private val key: (index: Int, item: Any) -> Any,
  private val items: List<Any>,
) : Function1<Int, Any> {
  public override fun invoke(index: Int): Any = key.invoke(index, items[index])
}

/*
 * Gives each index its item's class as the content type, so cells of the same class share reuse.
 */
package com.melrefen.airlines.ui.home

internal class ItemsIndexedContentTypeAdapter(
  private val items: List<Any>,
) : Function1<Int, Any?> {
  public override fun invoke(index: Int): Any? = items[index]::class
}

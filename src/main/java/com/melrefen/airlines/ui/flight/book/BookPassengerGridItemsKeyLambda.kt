/*
 * Adapts an item-based key function to index lookup, returning the key of items[index].
 */
package com.melrefen.airlines.ui.flight.book

internal class BookPassengerGridItemsKeyLambda(
    private val key: Function1<Any, Any>,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}

/*
 * Wraps items, price and error into a BookViewState without changing any of them.
 */
package com.melrefen.airlines.ui.flight.bookmile

suspend fun BookViewStateBuilder(
  items: List<Any>,
  price: BookPrice,
  error: String?
): BookViewState{
  return BookViewState(
    items = items,
    price = price,
    error = error
  )
}

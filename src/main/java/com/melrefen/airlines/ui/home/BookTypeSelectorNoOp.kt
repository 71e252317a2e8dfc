/*
 * Accepts any SearchType selection and discards it without changing state.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.ui.flight.search.SearchType

internal object BookTypeSelectorNoOp : (SearchType) -> Unit {
  override fun invoke(type: SearchType) {}
}

/*
 * Callback contract for search-condition changes: cabin class and text may arrive null, sort and
 * filter options never, and implementers must handle all four.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SortOption

interface ChangeConditionalListener {
    fun onCabinClassChanged(cabinClass: CabinClass?)
    fun onSortOptionChanged(sortOption: SortOption)
    fun onFilterOptionChanged(filterOption: FilterOption)
    fun onTextChanged(text: String?)
}

/*
 * Finds the list position for a value with indexOfAirportItem, then suspends while the list
 * animates a scroll to that item.
 */
package com.melrefen.airlines.ui.airport

import androidx.compose.foundation.lazy.LazyListState

import com.melrefen.airlines.data.model.airport.GroupData

internal suspend fun ScrollToAlphabet(
    datas: List<GroupData>,
    value: String,
    state: LazyListState
) {
    val index = indexOfAirportItem(datas, value)
    state.animateScrollToItem(index)
}

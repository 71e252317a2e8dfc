/*
 * Draws a group header with 16 dp start and 30 dp end padding, and gives showGroupHeader either
 * the clear-history callback or null.
 */
package com.melrefen.airlines.ui.airport

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melrefen.airlines.data.model.airport.AirportGridGroup
import com.melrefen.airlines.data.model.airport.GroupData

/**
 * The callback is passed through only if it is non-null, the data is an AirportGridGroup, and
 * isShowClearHistory is true. A non-grid group therefore gets null even when a callback is
 * supplied.
 */
@Composable
internal fun LazyItemScope.AirportGroupHeaderItem(
    data: GroupData,
    onCleanHistory: (() -> Unit)?
) = showGroupHeader(
    data = data,
    modifier = Modifier.padding(start = 16.dp, end = 30.dp),
    // The clear action is only offered for grid groups that show the history
    onCleanHistory = if (onCleanHistory is (() -> Unit) && data is AirportGridGroup && data.isShowClearHistory)
        onCleanHistory
    else
        null
)

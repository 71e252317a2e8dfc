/*
 * Pairs one PostWay with whether it is the chosen one, for rendering a list of post ways.
 */
package com.melrefen.airlines.ui.flight.book

import androidx.compose.runtime.internal.StabilityInferred
import com.melrefen.airlines.data.model.book.PostWay

@StabilityInferred(parameters = 0)
data class PostWayState(
    val item: PostWay,
    val selected: Boolean
)

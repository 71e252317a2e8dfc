/*
 * Renders one lazy grid cell from a shared item list. The element at the given index is treated as
 * a PassengerItemState and drawn inside a padded, animated Box, either as the add tile or as a
 * passenger tile. A click on the add tile goes to onAddClick, and a click on a passenger tile
 * hands that state to onPassengerClick.
 */
package com.melrefen.airlines.ui.flight.book

import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class BookPassengerGridItemsContentLambda(
    private val items: List<Any>,
    private val onAddClick: Function0<Unit>,
    private val dirty: Int,
    private val onPassengerClick: Function1<PassengerItemState, Unit>,
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun invoke(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        // The cast throws if the element is not a PassengerItemState, and an index outside items
        // throws as well.
        val state = items[index] as PassengerItemState
        // animateItemPlacement needs the LazyGridItemScope receiver, which is why this runs inside
        // with(scope); the spring's 0.5 damping makes moved tiles overshoot slightly before
        // settling.
        val modifier =
            with(scope) {
                Modifier.padding(
                    horizontal = 8.dp,
                    vertical = 6.dp,
                ).animateItemPlacement(spring(dampingRatio = 0.5f, stiffness = 200f))
            }
        Box(modifier) {
            if (state.isAdd) {
                // Keying remember on onAddClick reuses one wrapper across recompositions until a
                // different callback instance arrives.
                val onClick = remember(onAddClick) { BookPassengerGridAddClickLambda(onAddClick) }
                AddPassengerItem(
                    Modifier.fillMaxWidth().clickable(onClick = onClick),
                )
            } else {
                // A disabled passenger is still drawn but ignores clicks; its click wrapper is
                // rebuilt on every composition.
                PassengerItem(
                    state,
                    Modifier.fillMaxWidth().clickable(
                        enabled = !state.isDisabled,
                        onClick = BookPassengerGridPassengerClickLambda(onPassengerClick, state),
                    ),
                )
            }
        }
    }
}

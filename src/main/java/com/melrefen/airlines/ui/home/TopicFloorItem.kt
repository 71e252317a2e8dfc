/*
 * Wraps the topic floor as a home grid item, drawing FloorTopic for the given topic state at full
 * width with 16dp top padding.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.ui.home.floor.FloorTopicActivity
import com.melrefen.airlines.ui.home.floor.FloorTopic

/**
 * The returned lambda captures this topic value, so each call yields content bound to that one
 * state.
 */
internal fun topicFloorItem(
    topic: FloorTopicActivity,
): @Composable LazyStaggeredGridItemScope.() -> Unit {
    return {
        FloorTopic(
            state = topic,
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
        )
    }
}

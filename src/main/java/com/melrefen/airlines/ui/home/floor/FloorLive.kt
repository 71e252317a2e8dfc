package com.melrefen.airlines.ui.home.floor

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * The live floor of the home grid: the view of [FloorLiveBinder] (zone entry, short-video icon and
 * flash sale) hosted in Compose. The holder is made once per composition and bound again whenever
 * [state] changes.
 */
@Composable
fun FloorLive(
    state: FloorLiveState,
    modifier: Modifier = Modifier,
) {
    val binder = remember { FloorLiveBinder() }
    AndroidView(
        modifier = modifier,
        factory = { context ->
            val container = FrameLayout(context)
            val holder = binder.onCreateViewHolder(LayoutInflater.from(context), container)
            container.addView(holder.itemView)
            container.tag = holder
            container
        },
        update = { container ->
            @Suppress("UNCHECKED_CAST")
            val holder = container.tag as FloorLiveBinder.ViewHolder
            binder.onBindViewHolder(holder, state)
        },
    )
}

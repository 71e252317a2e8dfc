/*
 * Hosts an Android View in Compose at the full available width while the view chooses its own
 * height. The view gets MATCH_PARENT width and WRAP_CONTENT height layout params. The layout
 * modifier measures it at a fixed width with an unbounded height. After each update, requestLayout
 * is called so that a change in content makes the view measure its height again.
 */
package com.melrefen.airlines.ui.compose

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun <T : View> WrapContentAndroidView(
    modifier: Modifier = Modifier,
    factory: (Context) -> T,
    update: (T) -> Unit,
) {
    AndroidView(
        factory = {
            factory(it).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT) }
        },
        modifier = modifier
            .layout { measurable, constraints ->
                val width = constraints.maxWidth
                // The width is fixed and the height may be anything from 0 upward, so the view
                // reports its wrapped height. For example, a maxWidth of 1080 measures it at
                // exactly 1080.
                val placeable = measurable.measure(
                    Constraints(
                        minWidth = width,
                        maxWidth = width,
                        minHeight = 0,
                        maxHeight = Int.MAX_VALUE
                    )
                )
                // The reported size is the incoming maxWidth and the view's own measured height.
                layout(width, placeable.height) {
                    placeable.place(0, 0)
                }
            },
        update = {
            update(it)
            it.requestLayout()
        },
    )
}

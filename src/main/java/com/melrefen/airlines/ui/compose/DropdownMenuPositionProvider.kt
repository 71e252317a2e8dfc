package com.melrefen.airlines.ui.compose

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Positions the HnaDropdownMenu based on the anchor position
 *
 * @param contentOffset An offset to be applied to the dropdown's top-left corner
 * @param density The density of the current layout
 * @param onPositionCalculated A callback to be invoked with the position of dropdown and the anchor
 *   bounds. This may be useful if you want to do some custom animations based on the top-left
 *   position of the popup.
 */
@Immutable
class DropdownMenuPositionProvider(
    val contentOffset: DpOffset,
    val density: Density,
    val onPositionCalculated: (anchorBounds: IntRect, menuBounds: IntRect) -> Unit = { _, _ -> }
) : PopupPositionProvider {

    // Tries candidate spots in order and keeps the first that fits the window. x and y are chosen
    // separately. If nothing fits, x aligns the right edges and y aligns the bottom edges.
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // The min padding within the window.
        val windowMargin = with(density) { MenuVerticalMargin.roundToPx() }
        // contentOffset is in Dp, so it is rounded to whole pixels to add to the IntRect bounds.
        val xOffset = with(density) { contentOffset.x.roundToPx() }
        val yOffset = with(density) { contentOffset.y.roundToPx() }

        // anchorLeft lines up the left edges and anchorRight the right edges. With anchor right
        // 300, width 250 and xOffset 0, anchorRight is 50.
        val anchorLeft = anchorBounds.left + xOffset
        val anchorRight = anchorBounds.right - xOffset - popupContentSize.width

        val rightElementPosition = anchorRight

        val possibleRightPosition =
            if (layoutDirection == LayoutDirection.Ltr) {
                // The layout direction picks which anchor edge is tried first. The third choice
                // pins to a window edge, or to the far edge when the anchor already starts
                // off-screen.
                sequenceOf(
                    anchorLeft,
                    anchorRight,
                    if (anchorBounds.left >= 0) {
                        // Align to window edge if the menu doesn't fit.
                        windowSize.width - popupContentSize.width
                    } else {
                        0
                    }
                )
            } else {
                sequenceOf(
                    anchorRight,
                    anchorLeft,
                    if (anchorBounds.right <= windowSize.width) {
                        // Align to window edge if the menu doesn't fit.
                        0
                    } else {
                        windowSize.width - popupContentSize.width
                    }
                )
            }

        val x =
            possibleRightPosition.firstOrNull {
                // Both edges must lie inside the window. With window 320 and width 250, 100 fails
                // because it ends at 350, while 50 fits.
                it >= 0 && it + popupContentSize.width <= windowSize.width
            }
                ?: rightElementPosition

        // Clamped so a top-aligned popup never starts inside the top margin.
        val anchorTop = maxOf(anchorBounds.top + yOffset, windowMargin)
        val anchorBottom = anchorBounds.bottom - yOffset - popupContentSize.height
        // Centres the popup on the anchor's bottom edge: bottom 500 and height 200 give 400.
        val centerVertical = anchorBounds.bottom - popupContentSize.height / 2
        val windowBottom = windowSize.height - popupContentSize.height - windowMargin

        // The test keeps windowMargin clear at top and bottom. A popup taller than the window
        // minus both margins fails every choice.
        val y =
                sequenceOf(anchorTop, anchorBottom, centerVertical, windowBottom)
                        .firstOrNull { it >= windowMargin && it + popupContentSize.height <= windowSize.height - windowMargin }
                        ?: anchorBottom

        onPositionCalculated(
            anchorBounds,
            IntRect(
                x,
                y,
                x + popupContentSize.width,
                y + popupContentSize.height,
            )
        )
        return IntOffset(x, y)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DropdownMenuPositionProvider) return false

        if (contentOffset != other.contentOffset) return false
        if (density != other.density) return false
        // Lambdas compare by identity, so a new lambda instance makes two providers unequal.
        if (onPositionCalculated != other.onPositionCalculated) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contentOffset.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + onPositionCalculated.hashCode()
        return result
    }

    override fun toString(): String {
        return "DropdownMenuPositionProvider(contentOffset=${contentOffset}, density=$density, " +
                "onPositionCalculated=$onPositionCalculated)"
    }
}

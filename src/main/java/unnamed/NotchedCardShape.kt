/*
 * Builds a card outline as a rounded rectangle with circular bites removed and, optionally, a row
 * of thin slits cut across it. createOutline converts each Dp setting to pixels with the given
 * density and traces the rounded rectangle. It then collects dash rectangles along the horizontal
 * line at notchOffset and subtracts four ovals plus the dashes by path difference. The side ovals
 * use notchCornerRadius and sit on the left and right edges at notchOffset. The top and bottom
 * ovals use notchRadius and sit at the horizontal centre.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Marked Immutable so Compose can treat instances as stable; every property is a val.
 */
@Immutable
class NotchedCardShape(
  val cornerRadius: Dp = 12.dp,
  val notchRadius: Dp = 8.dp,
  val notchCornerRadius: Dp = 8.dp,
  val dashLength: Dp = 8.dp,
  val dashGap: Dp = 8.dp,
  val showDashes: Boolean = true,
  val notchOffset: Dp = 50.dp,
  val dashHeight: Dp = 1.dp,
) : Shape {
  override fun createOutline(
    size: Size,
    layoutDirection: LayoutDirection,
    density: Density
  ): Outline {
    // These locals shadow the Dp properties with pixel floats, so below this point each of those
    // names means pixels.
    val radius = with(density) { cornerRadius.toPx() }
    val notchRadius = with(density) { notchRadius.toPx() }
    val notchCornerRadius = with(density) { notchCornerRadius.toPx() }
    val dashLength = with(density) { dashLength.toPx() }
    val dashGap = with(density) { dashGap.toPx() }
    val dashHeight = with(density) { dashHeight.toPx() }
    // A fixed 4 dp inset keeps the first and last dash clear of the side cut-outs, whose radius is
    // notchCornerRadius.
    val dashOffset = with(density) { 4.dp.toPx() }
    val notchOffset = with(density) { notchOffset.toPx() }

    val width = size.width
    val height = size.height

    // Traced clockwise from the top edge; each arcTo sweeps 90 degrees inside a square of side 2 ×
    // radius at one corner.
    val mainRect = Path().apply {
      moveTo(radius, 0f)
      lineTo(width - radius, 0f)
      arcTo(Rect(width - radius * 2, 0f, width, radius * 2), -90f, 90f, false)
      lineTo(width, height - radius)
      arcTo(Rect(width - radius * 2, height - radius * 2, width, height), 0f, 90f, false)
      lineTo(radius, height)
      arcTo(Rect(0f, height - radius * 2, radius * 2, height), 90f, 90f, false)
      lineTo(0f, radius)
      arcTo(Rect(0f, 0f, radius * 2, radius * 2), 180f, 90f, false)
      close()
    }
    // Dashes run between the two side notches at the notch line
    val dashPath = Path()
    var dashStart = notchCornerRadius + dashOffset
    val dashEnd = width - notchCornerRadius - dashOffset
    // Only the start is checked, so the last dash can run past dashEnd. With dashEnd ≤ the first
    // start, no dash is added.
    while (dashStart < dashEnd) {
      dashPath.addRect(
        Rect(
          left = dashStart,
          top = notchOffset - dashHeight / 2,
          right = dashStart + dashLength,
          bottom = notchOffset + dashHeight / 2
        )
      )
      dashStart += dashLength + dashGap
    }
    // Circular cut-outs: left and right at the notch line, top and bottom at the centre
    val notchCutouts = arrayOf(
      Path().apply {
        // The circle is centred on the left edge at notchOffset, so only its right half bites into
        // the card.
        addOval(
          Rect(
            left = -notchCornerRadius,
            top = notchOffset - notchCornerRadius,
            right = -notchCornerRadius + notchCornerRadius * 2,
            bottom = notchOffset - notchCornerRadius + notchCornerRadius * 2
          )
        )
      },

      Path().apply {
        // The circle is centred on the top edge at mid-width; with notchRadius 0 its rect is empty
        // and removes nothing.
        addOval(
          Rect(
            left = width / 2 - notchRadius,
            top = -notchRadius,
            right = width / 2 - notchRadius + notchRadius * 2,
            bottom = -notchRadius + notchRadius * 2
          )
        )
      },
      Path().apply {
        // Mirrors the left cut-out, centred on the right edge at notchOffset.
        addOval(
          Rect(
            left = width - notchCornerRadius,
            top = notchOffset - notchCornerRadius,
            right = width - notchCornerRadius + notchCornerRadius * 2,
            bottom = notchOffset - notchCornerRadius + notchCornerRadius * 2
          )
        )
      },

      Path().apply {
        // The circle is centred on the bottom edge at mid-width, so its upper half bites in.
        addOval(
          Rect(
            left = width / 2 - notchRadius,
            top = height - notchRadius,
            right = width / 2 - notchRadius + notchRadius * 2,
            bottom = height - notchRadius + notchRadius * 2
          )
        )
      }
    )
    // Each op replaces this path with the difference, so later cut-outs subtract from the result
    // of the earlier ones.
    val finalPath = Path().apply {
      addPath(mainRect)
      notchCutouts.forEach { cutout ->
        op(this, cutout, PathOperation.Difference)
      }
      // When false, the strip under the dashes stays part of the shape.
      if (showDashes) {
        op(this, dashPath, PathOperation.Difference)
      }
    }
    return Outline.Generic(finalPath)
  }
}

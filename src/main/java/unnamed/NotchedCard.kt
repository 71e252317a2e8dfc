/*
 * Draws a two-part card whose top and bottom slots sit in one Column, with an optional dashed
 * divider between them, on a background and border that follow a NotchedCardShape. The top slot's
 * measured height is fed back into the shapes as notchOffset, so each size change causes a
 * recomposition with updated shapes. The dashes come from one of two places: a Canvas row between
 * the slots, or the shape itself when notchedDash is set. The previews wrap sample cards and a
 * bare clipped shape in HNATheme.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.melrefen.airlines.ui.compose.theme.HNATheme

/**
 * Composable only because it reads LocalDensity; for example, 48 px at density 2 gives 24.dp.
 */
@Composable
public fun Int.PxToDp(): Dp = with(LocalDensity.current) { this@PxToDp.toDp() }

/**
 * By default each slot's padding is horizontalNotchRadius at start and end and verticalNotchRadius
 * at top and bottom.
 */
@Composable
public fun NotchedCard(
    modifier: Modifier = Modifier,
    borderColor: Color = Color.Transparent,
    backgroundBrush: Brush? = null,
    background: Color = Color.White,
    cornerRadius: Dp = 12.dp,
    verticalNotchRadius: Dp = 0.dp,
    horizontalNotchRadius: Dp = 8.dp,
    dashLength: Dp = 8.dp,
    gapLength: Dp = 8.dp,
    showDash: Boolean = true,
    dashColor: Color = HNAColors.overlayBlack,
    dashWidth: Dp = 1.dp,
    notchedDash: Boolean = false,
    topContent: @Composable () -> Unit,
    topPaddingValues: PaddingValues = PaddingValues(
        start = horizontalNotchRadius,
        top = verticalNotchRadius,
        end = horizontalNotchRadius,
        bottom = verticalNotchRadius,
    ),
    bottomContent: @Composable () -> Unit,
    bottomPaddingValues: PaddingValues = PaddingValues(
        start = horizontalNotchRadius,
        top = verticalNotchRadius,
        end = horizontalNotchRadius,
        bottom = verticalNotchRadius,
    ),
) {
    Box(modifier = modifier) {
        // Holds the top slot's height in pixels. It starts at 0, so the first frame uses an offset
        // of 0 until onSizeChanged reports a height and triggers a recomposition.
        var topBoxHeight by remember { mutableStateOf(0) }

        // verticalNotchRadius goes to notchRadius and horizontalNotchRadius goes to
        // notchCornerRadius. The shape draws dashes only when showDash and notchedDash are both
        // true.
        val realShape = NotchedCardShape(
            cornerRadius = cornerRadius,
            notchRadius = verticalNotchRadius,
            notchCornerRadius = horizontalNotchRadius,
            dashLength = dashLength,
            dashGap = gapLength,
            showDashes = showDash && notchedDash,
            notchOffset = topBoxHeight.PxToDp(),
            dashHeight = dashWidth,
        )

        // Matches realShape except that showDashes is always false, so the border follows the
        // outline without the dash setting.
        val borderShape = NotchedCardShape(
            cornerRadius = cornerRadius,
            notchRadius = verticalNotchRadius,
            notchCornerRadius = horizontalNotchRadius,
            dashLength = dashLength,
            dashGap = gapLength,
            showDashes = false,
            notchOffset = topBoxHeight.PxToDp(),
            dashHeight = dashWidth,
        )

        // The background brush takes priority over the plain color, and both are drawn with
        // realShape.
        Column(
            modifier = Modifier
                .then(
                    if (backgroundBrush != null) {
                        Modifier.background(
                            brush = backgroundBrush,
                            shape = realShape,
                        )
                    } else {
                        Modifier.background(
                            color = background,
                            shape = realShape,
                        )
                    }
                )
                .then(
                    if (borderColor == Color.Transparent) {
                        Modifier
                    } else {
                        Modifier.border(
                            width = 1.dp,
                            color = borderColor,
                            shape = borderShape,
                        )
                    }
                ),
        ) {
            // onSizeChanged comes before padding in the chain, so the reported height includes
            // topPaddingValues.
            Box(
                modifier = Modifier
                    .onSizeChanged { size -> topBoxHeight = size.height }
                    .padding(topPaddingValues),
            ) {
                topContent.invoke()
            }
            // The Canvas row is the alternative to shape-drawn dashes, so the two never appear
            // together. It is also skipped when dashColor is Unspecified.
            if (!notchedDash && showDash && dashColor != Color.Unspecified) {
                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dashWidth),
                ) {
                    // extra inset beyond the notch radius on both sides
                    val acuuraryDp = 4.dp
                    val dashLengthPx = dashLength.toPx()
                    val gapLengthPx = gapLength.toPx()
                    val accuracyPx = acuuraryDp.toPx()
                    val horizontalNotchRadiusPx = horizontalNotchRadius.toPx()
                    // drawWidth is where dashes stop starting, inset from the right edge by the
                    // same amount as from the left.
                    val drawWidth = this.size.width - (horizontalNotchRadiusPx + accuracyPx)
                    var drawOffsetX = horizontalNotchRadiusPx + accuracyPx
                    val drawOffsetY = 0F
                    // The loop checks only each dash's start, so the last dash may extend past
                    // drawWidth. For example, with width 300 px at density 1, the inset is 12 and
                    // drawWidth is 288; dashes span 12–20, 28–36 and so on, and the last one spans
                    // 284–292.
                    while (drawOffsetX < drawWidth) {
                        val start = Offset(drawOffsetX, drawOffsetY)
                        drawOffsetX += dashLengthPx
                        val end = Offset(drawOffsetX, drawOffsetY)
                        drawOffsetX += gapLengthPx

                        // The stroke width equals the Canvas height, so each dash fills the row.
                        this.drawLine(
                            color = dashColor,
                            start = start,
                            end = end,
                            strokeWidth = dashWidth.toPx(),
                        )
                    }
                }
            }
            Box(
                modifier = Modifier.padding(bottomPaddingValues),
            ) {
                bottomContent.invoke()
            }
        }
    }
}

/**
 * Uses the default non-notched dashes, so the divider is drawn by the Canvas row at 10.dp
 * thickness.
 */
@Preview
@Composable
public fun NotchedCardPreview() = HNATheme {
    NotchedCard(
        modifier = Modifier
            .padding(12.dp),
        background = HnaHalfBlueBackGround,
        dashWidth = 10.dp,
        topContent = {
            NotchedCardSection(title = "", subTitle = "")
        },
        bottomContent = {
            NotchedCardSection(title = "", subTitle = "")
        },
    )
}

@Preview
@Composable
public fun NotchedCardShapePreview() = HNATheme {
    // Clips a gradient box to the shape alone, with no dashes and an offset of 0, to show the
    // plain outline.
    Box(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth()
            .aspectRatio(1.5F)
            .clip(
                NotchedCardShape(
                    cornerRadius = 12.dp,
                    notchRadius = 0.dp,
                    notchCornerRadius = 8.dp,
                    dashLength = 8.dp,
                    dashGap = 8.dp,
                    showDashes = false,
                    notchOffset = 0.dp,
                    dashHeight = 1.dp,
                )
            )
            .background(
                brush = Brush.horizontalGradient(
                    listOf(
                        Color.Green,
                        Color.Blue,
                    )
                ),
            ),
    )
}

/**
 * Because notchedDash is set, the Canvas row is skipped and dashColor has no effect; the dashes
 * come only from the shape. The border uses a visible color, so the 1.dp outline is drawn.
 */
@Preview
@Composable
public fun NotchedCardWithColoredDashPreview() = HNATheme {
    NotchedCard(
        modifier = Modifier
            .padding(12.dp),
        borderColor = HNAColors.borderAndDivider,
        background = HnaHalfBlueBackGround,
        notchedDash = true,
        dashWidth = 1.dp,
        dashColor = HNAColors.industryBlue,
        topContent = {
            NotchedCardSection(title = "", subTitle = "")
        },
        bottomContent = {
            NotchedCardSection(title = "", subTitle = "")
        },
    )
}

/*
 * Draws rounded cards with half-circle notches at the middle of their top and bottom edges. It
 * uses three techniques: subtracting paths on a Canvas, erasing circles with BlendMode.Clear
 * inside drawBehind, and tracing one outline by hand with lines and arcs. SplitContentView is a
 * card with a gradient strip across its top, a top slot, an optional divider image and a bottom
 * slot stacked in a Column. Every shape reads the draw scope's size when it is drawn, so radii
 * stay fixed in dp while notch positions follow the measured width and height.
 */
package com.melrefen.airlines.view.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.melrefen.airlines.ui.compose.theme.HNAColors

import wendu.dsbridge.R

/**
 * Fills a fixed 200×300 dp canvas gray, minus a 20 dp half-disk centered on the midpoint of the
 * top and bottom edges; with 200 dp width the top notch spans x = 80 dp to 120 dp and reaches 20
 * dp down.
 */
@Composable
fun BackgroundWithCutouts() {
    Canvas(modifier = Modifier.size(200.dp, 300.dp)) {
        val viewWidth = size.width
        val viewHeight = size.height
        val cornerRadius = 12.dp.toPx() // 圆角半径
        val circleRadius = 20.dp.toPx() // 缺口半径

        // 绘制背景形状
        val roundRect = RoundRect(
            0f, 0f, viewWidth, viewHeight, CornerRadius(cornerRadius)
        )
        val path = Path().apply {
            addRoundRect(roundRect)
        }

        // 创建顶部缺口
        val topCircle = Path().apply {
            // Starting at 0° and sweeping 180° runs clockwise on screen from the circle's right
            // point through its lowest point, so this is the lower half of a circle centered on
            // the top edge, the half lying inside the card.
            addArc(
                Rect(
                    left = (viewWidth / 2) - circleRadius,
                    top = -circleRadius,
                    right = (viewWidth / 2) + circleRadius,
                    bottom = circleRadius
                ),
                0f, 180f
            )
        }

        // 创建底部缺口
        val bottomCircle = Path().apply {
            // Starting at 180° gives the upper half of the circle centered on the bottom edge,
            // again the half that overlaps the card.
            addArc(
                Rect(left = (viewWidth / 2) - circleRadius,
                    top = viewHeight - circleRadius,
                    right = (viewWidth / 2) + circleRadius,
                    bottom = viewHeight + circleRadius
                ),
                180f, 180f
            )
        }

        // 合并缺口
        val combinedPath = Path().apply {
            // op stores its result in the receiver, so passing this as the first operand makes the
            // second subtraction work on the result of the first.
            addPath(path)
            op(this, topCircle, PathOperation.Difference)
            op(this, bottomCircle, PathOperation.Difference)
        }

        // 绘制背景
        drawPath(
            path = combinedPath,
            color = androidx.compose.ui.graphics.Color.Gray // 背景颜色
        )
    }
}

/**
 * Padding comes before drawBehind, so the yellow card and its notches cover only the inner area:
 * 100 − 2 × 16 = 68 dp tall and the full width minus 32 dp.
 */
@Composable
fun CustomBackgroundWithCutout1() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .padding(16.dp) // 设置一些内边距
            .drawBehind {
                val width = size.width
                val height = size.height
                val cornerRadius = 12.dp.toPx() // 将 dp 转换为 px
                val circleRadius = 20.dp.toPx() // 将 dp 转换为 px
                // Circles are centered exactly on y = 0 and y = height, so only half of each lies
                // inside the card; BlendMode.Clear zeroes the pixels under them whatever color is
                // passed.
                val centerX = width / 2

                // 绘制背景
                drawRoundRect(
                    color = Color.Yellow, // 背景颜色
                    topLeft = Offset.Zero,
                    size = size,
                    cornerRadius = CornerRadius(cornerRadius)
                )

                // 绘制顶部缺口
                drawCircle(
                    color = Color.Transparent, // 透明色以去除背景
                    radius = circleRadius,
                    center = Offset(centerX, 0f),
                    blendMode = BlendMode.Clear // 使用 BlendMode.Clear 删除背景
                )

                // 绘制底部缺口
                drawCircle(
                    color = Color.Transparent, // 透明色以去除背景
                    radius = circleRadius,
                    center = Offset(centerX, height),
                    blendMode = BlendMode.Clear // 使用 BlendMode.Clear 删除背景
                )
            }
    ) {
        // 内容可以放在这里
    }
}

/**
 * Same yellow notched card as CustomBackgroundWithCutout1, plus a red fill and a content slot.
 */
@Composable
fun CustomBackgroundWithRedCutout(
    content: @Composable BoxScope.() -> Unit = {}
) {
    // background sits before drawBehind in the chain, so red is painted first and yellow over it;
    // the Clear circles then wipe the pixels under them on that canvas, the red included, so the
    // red does not show through the notches.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .padding(16.dp) // 设置一些内边距
            .background(
                color = Color.Red, // 设置背景颜色为红色
            )
            .drawBehind {
                val width = size.width
                val height = size.height
                val cornerRadius = 12.dp.toPx()
                val circleRadius = 20.dp.toPx()
                val centerX = width / 2

                // 绘制背景
                drawRoundRect(
                    color = Color.Yellow, // 背景颜色
                    topLeft = Offset.Zero,
                    size = size,
                    cornerRadius = CornerRadius(cornerRadius)
                )

                // 绘制顶部缺口
                drawCircle(
                    color = Color.Transparent, // 透明色以去除背景
                    radius = circleRadius,
                    center = Offset(centerX, 0f),
                    blendMode = BlendMode.Clear // 使用 BlendMode.Clear 删除背景
                )

                // 绘制底部缺口
                drawCircle(
                    color = Color.Transparent, // 透明色以去除背景
                    radius = circleRadius,
                    center = Offset(centerX, height),
                    blendMode = BlendMode.Clear // 使用 BlendMode.Clear 删除背景
                )
            }
    ) {
        // apply runs content with this BoxScope as its receiver, so callers can use align or
        // matchParentSize; the value apply returns is discarded.
        this.apply {
            content()
        }
    }
}

/**
 * The inner height(100.dp) is held to the 68 dp left after the outer padding, so the inner box
 * measures 68 dp while the outer box measures 100 dp.
 */
@Composable
fun CustomBackgroundWithRedCutout2() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .padding(16.dp) // 设置一些内边距
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
        )
    }
}

/**
 * A light-cyan, full-size box with a 1 dp gray rounded border, over which a Canvas fills a white
 * path made of straight lines and two 20 dp arcs at the horizontal middle.
 */
@Composable
fun FlightTicketBackground() {
    // background precedes clip, so the cyan fill keeps square corners; only the later modifiers
    // and the Canvas are clipped to the 12 dp shape.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFE0F7FA))
            .clip(RoundedCornerShape(12.dp))
            .border(
                width = 1.dp,
                color = Color.Gray,
                shape = RoundedCornerShape(12.dp)
            ) // 1dp 宽度的灰色边框
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val width = size.width
            val height = size.height
            val radius = 20.dp.toPx() // 半径大小

            // 创建上缺口的路径
            val pathTop = Path().apply {
                // 绘制上缺口
                moveTo(0f, radius)
                // These points trace a strip of height radius along the top edge: (0, r) to (w, r)
                // to (w, 0) to (0, 0) and back to (0, r).
                lineTo(width, radius)
                lineTo(width, 0f)
                lineTo(0f, 0f)
                lineTo(0f, radius)
                // With forceMoveTo false, a straight line first joins (0, r) to the arc start (w/2
                // − r, r); sweeping 180° clockwise from 180° passes over the top of the circle
                // centered at (w/2, r), touching y = 0, and ends at (w/2 + r, r).
                arcTo(
                    rect = Rect(
                        left = width / 2 - radius,
                        top = 0f,
                        right = width / 2 + radius,
                        bottom = 2 * radius
                    ),
                    startAngleDegrees = 180f,
                    sweepAngleDegrees = 180f,
                    forceMoveTo = false
                )
                // The outline then runs along y = r to the right edge, down to the bottom, across,
                // and up the left side to (0, 2r).
                lineTo(width, radius)
                lineTo(width, height)
                lineTo(0f, height)
                lineTo(0f, 2 * radius)
                // A straight line joins (0, 2r) to (w/2 + r, h − r), and the arc runs clockwise
                // from there through (w/2, h) to (w/2 − r, h − r); with h = 300 px and r = 60 px
                // its rect spans y = 180 to 300.
                arcTo(
                    rect = Rect(
                        left = width / 2 - radius,
                        top = height - 2 * radius,
                        right = width / 2 + radius,
                        bottom = height
                    ),
                    startAngleDegrees = 0f,
                    sweepAngleDegrees = 180f,
                    forceMoveTo = false
                )
                // close adds a straight segment back to (0, r); overlapping loops are filled
                // according to the path's default NonZero fill type.
                close()
            }

            // 绘制路径
            drawPath(
                path = pathTop,
                color = Color.White
            )
        }
    }
}

/**
 * Preview of the red-backed notched card inside a red box that wraps its 100 dp height.
 */
@Preview
@Composable
fun PreviewCustomBackgroundWithCutout() {
    Box(
        modifier = Modifier.background(Color.Red)
    ) {
        CustomBackgroundWithRedCutout()
    }
}

/**
 * The notches are drawn on the wrapping box itself, whose size comes from
 * CustomBackgroundWithRedCutout2's 100 dp; background precedes drawBehind, so the Clear circles
 * also erase the red already painted.
 */
@Preview
@Composable
fun PreviewCustomBackgroundWithCutout2() {
    Box(modifier = Modifier
        .background(Color.Red)
        .drawBehind {
            val width = size.width
            val height = size.height
            val cornerRadius = 12.dp.toPx()
            val circleRadius = 20.dp.toPx()
            val centerX = width / 2

            // 绘制背景
            drawRoundRect(
                color = Color.Yellow, // 背景颜色
                topLeft = Offset.Zero,
                size = size,
                cornerRadius = CornerRadius(cornerRadius)
            )

            // 绘制顶部缺口
            drawCircle(
                color = Color.Transparent, // 透明色以去除背景
                radius = circleRadius,
                center = Offset(centerX, 0f),
                blendMode = BlendMode.Clear // 使用 BlendMode.Clear 删除背景
            )

            // 绘制底部缺口
            drawCircle(
                color = Color.Transparent, // 透明色以去除背景
                radius = circleRadius,
                center = Offset(centerX, height),
                blendMode = BlendMode.Clear // 使用 BlendMode.Clear 删除背景
            )
        }
    ) {
        CustomBackgroundWithRedCutout2()
    }
}

/**
 * The default gradient goes from a faint tinted color to one with zero alpha, so the top strip
 * fades out toward its lower edge.
 */
@Composable
fun SplitContentView(
    modifier: Modifier = Modifier,
    isShowDivider: Boolean = true,
    topContent: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit,
    gradientColors: List<androidx.compose.ui.graphics.Color> = listOf(
        androidx.compose.ui.graphics.Color(0x1FE33B35),
        androidx.compose.ui.graphics.Color(0x00CEA763)
    )
) {
    // The caller's modifier is used on this box and again on the gradient strip, so any size or
    // padding it carries applies to both; clip precedes background, so the white fill gets the
    // rounded corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(12.dp))
            .background(Color.White)
    ) {
        // Box draws its children in order, so this 48 dp strip lies beneath the Column and does
        // not push the content down.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    Brush.verticalGradient(
                        gradientColors
                    )
                )
        )

        // The Column wraps its children's height, so SpaceAround spreads space only when the
        // Column gets a larger minimum height than its content needs.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                topContent.invoke()
            }
            // Without the divider, the bottom slot sits directly under the top slot.
            if (isShowDivider) {
                // FillWidth scales the drawable to the card's width and scales its height by the
                // same factor, keeping its aspect ratio.
                Image(
                    painter = painterResource(id = R.drawable.ic_card_divider),
                    contentDescription = "分割线",
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
            }
            Box(modifier = Modifier.fillMaxWidth()) {
                bottomContent.invoke()
            }
        }
    }
}

/**
 * Both slots are empty, so only the white card, the gradient strip and the divider render, inset
 * 10 dp from the white backdrop.
 */
@Preview
@Composable
fun SplitContentViewPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(HNAColors.white)
            .padding(10.dp)
    ) {
        SplitContentView(topContent = {}, bottomContent = {})
    }
}

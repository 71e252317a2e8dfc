/*
 * Draws a membership tab bar in Compose: a gradient background chosen by the selected tab key, a
 * row of equal-width clickable labels, a triangular indicator that slides under the selected
 * label, and a caller-supplied content slot pulled up over the bottom of the rail.
 * MembershipTabBar turns the selected key into a pixel x offset through tabIndicatorOffset, then
 * animates that offset and the indicator color. The selected label is drawn by
 * TabSelectedGradientText, whose brush is rebuilt after each text layout by
 * createEdgeGradientBrush. gradientEndpoints serves both the background gradient and the golden
 * indicator gradient. Selection state belongs to the caller, through selectedTab and
 * onTabSelected.
 */
package com.melrefen.airlines.ui.user

import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.PorterDuff
import android.graphics.Shader
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.melrefen.airlines.ui.compose.MembershipFonts
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import wendu.dsbridge.R

/**
 * Center color of the selected label's edge gradient, its first solid brush, and the color an
 * unselected label animates toward while selected.
 */
private val lightColor = Color(0xFFA74D00)
/**
 * Edge color of the selected label's gradient while it is not pressed; goldColor replaces it while
 * pressed.
 */
val darkColor = Color(0xFF150101)
val goldColor = Color(0xFF0A0100)
val unselectedTextColor = Color(0xFF212121)
/**
 * Both sizes must stay in sp, because MembershipTabLabel animates their raw .value as a float and
 * turns the result back into sp.
 */
val selectedTabFontSize = 16.sp
val unselectedTabFontSize = 12.sp
private val tabTopPadding = 10.dp
private val tabLabelHeight = 19.dp
private val indicatorStrokeWidth = 2.dp
private val borderColor = Color.Transparent
private val tabRowHeight = MembershipTabIndicatorSpec.mediumSize
/**
 * List order sets the left-to-right order and each tab's slot index for the indicator; keys are
 * matched against selectedTab, and the literals "PLUS" and "GOLDEN" also pick the background
 * colors and the golden indicator.
 */
val tabItems = listOf(
    MembershipTabItem("SHUNXIN", R.string.user_membership_tab_shunxin, MembershipCardTabIndicatorColors.color1),
    MembershipTabItem("PLUS", R.string.user_membership_tab_plus, MembershipCardTabIndicatorColors.color2),
    MembershipTabItem("GOLDEN", R.string.user_membership_tab_golden, MembershipCardTabIndicatorColors.color3)
)
val goldenTabItems = tabItems.filter { it.key == "GOLDEN" }
val tabCornerRadius = 12.dp
private val tabCornerShape = RoundedCornerShape(tabCornerRadius, tabCornerRadius, 0.dp, 0.dp)

/**
 * Codes are resolved in the order given: unknown codes are dropped and repeated codes give
 * repeated items. For example ["PLUS", "X"] gives the PLUS item alone, while ["X"] or an empty
 * list falls back to goldenTabItems.
 */
fun filterTabItems(tabCodes: List<String>): List<MembershipTabItem> {
    val byCode = tabCodes.mapNotNull { code -> tabItems.firstOrNull { it.key == code } }
    return byCode.ifEmpty { goldenTabItems }
}

/**
 * Returns the x center of the selected slot, assuming equal-width slots. With 300px and three
 * tabs, index 1 gives 300 * 1.5 / 3 = 150px.
 */
fun tabIndicatorOffset(
    selectedTab: String,
    tabs: List<String>,
    availableWidthPx: Float
): Float {
    val selectedIndex = tabs.indexOf(selectedTab)
    // An unknown key returns 0, so after the caller subtracts half the indicator width, the
    // indicator sits partly left of the bar's start.
    if (selectedIndex < 0 || tabs.isEmpty()) {
        return 0f
    }
    // Center of the selected tab slot
    return availableWidthPx * (selectedIndex + 0.5f) / tabs.size
}

private fun Modifier.applyTabBarBackground(selectedTab: String): Modifier {
    // Colors and endpoints are recomputed on every draw, so a change of selectedTab takes effect
    // on the next draw. The start color holds through 42% of the span and then blends into the end
    // color.
    return drawBehind {
        val (startColor, endColor) = resolveBackgroundColors(selectedTab)
        // At 1 degree the line is nearly vertical: start lands near the bottom edge and end near
        // the top, so the start color sits at the bottom.
        val (start, end) = gradientEndpoints(
            angle = 1f,
            width = size.width,
            height = size.height
        )
        drawRect(
            brush = Brush.linearGradient(
                0f to startColor,
                0.42f to startColor,
                1f to endColor,
                start = start,
                end = end
            )
        )
    }
}

// Start and end points of a gradient running at the given angle through the center of the area
fun gradientEndpoints(angle: Float, width: Float, height: Float): Pair<Offset, Offset> {
    // Angle is in degrees, clockwise from straight up, because y grows downward and dy is -cos.
    // The smaller scale places both endpoints on the rectangle's border, and the 0.0001 floor
    // avoids division by zero on axis-aligned angles. Example: 90 degrees on 200x50 gives scale
    // min(100/1, 25/0.0001) = 100, so the points are (0,25) and (200,25).
    if (width <= 0f || height <= 0f) return Offset.Zero to Offset.Zero

    val radians = Math.toRadians(angle.toDouble())
    val dx = sin(radians).toFloat()
    val dy = -cos(radians).toFloat()

    val halfWidth = width / 2f
    val halfHeight = height / 2f
    val scale = minOf(
        halfWidth / max(abs(dx), 0.0001f),
        halfHeight / max(abs(dy), 0.0001f)
    )

    val offsetX = dx * scale
    val offsetY = dy * scale

    return Offset(halfWidth - offsetX, halfHeight - offsetY) to
        Offset(halfWidth + offsetX, halfHeight + offsetY)
}

private fun resolveBackgroundColors(selectedTab: String): Pair<Color, Color> {
    // Any key other than PLUS or GOLDEN, SHUNXIN and unknown keys included, gets color1 to color6.
    // Each pair is (start, end), which the background places at bottom and top.
    return when (selectedTab) {
        "PLUS" -> MembershipTabBarBackgroundColors.color3 to MembershipTabBarBackgroundColors.color2
        "GOLDEN" -> MembershipTabBarBackgroundColors.color5 to MembershipTabBarBackgroundColors.color4
        else -> MembershipTabBarBackgroundColors.color1 to MembershipTabBarBackgroundColors.color6
    }
}

@Composable
fun MembershipTabBar(
    selectedTab: String,
    onTabSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    tabs: List<MembershipTabItem> = tabItems,
    content: @Composable () -> Unit = {}
) {
    BoxWithConstraints(
        modifier = modifier.fillMaxWidth()
    ) {
        val baseOverlap = 12.dp
        val railHeight = tabTopPadding + tabLabelHeight + tabRowHeight
        // Extra height when the stroke is thinner than the base overlap
        val overlapExtra = (baseOverlap - MembershipTabIndicatorSpec.defaultStroke).coerceAtLeast(0.dp)
        val backgroundHeight = railHeight + overlapExtra
        val contentOverlap = MembershipTabIndicatorSpec.defaultStroke + overlapExtra

        val density = LocalDensity.current
        // The whole bar's width, not one slot's, because tabIndicatorOffset divides it by the tab
        // count itself.
        val tabWidthPx = with(density) { maxWidth.toPx() }
        // Half the indicator's default width; subtracting it moves the indicator's center, not its
        // left edge, onto the slot center.
        val centerInset = with(density) { MembershipTabIndicatorSpec.largeSize.toPx() / 2f }
        val targetOffset = tabIndicatorOffset(
            selectedTab = selectedTab,
            tabs = tabs.map { it.key },
            availableWidthPx = tabWidthPx
        ) - centerInset
        val animatedOffset by animateFloatAsState(
            targetValue = targetOffset,
            animationSpec = tween(280, easing = FastOutSlowInEasing),
            label = "membershipTabIndicatorOffset"
        )
        // A selectedTab missing from tabs falls back to color1 instead of leaving the color
        // undefined.
        val indicatorColor = tabs.firstOrNull { it.key == selectedTab }
            ?.indicatorColor
            ?: MembershipCardTabIndicatorColors.color1
        val animatedIndicatorColor by animateColorAsState(
            targetValue = indicatorColor,
            animationSpec = tween(280),
            label = "membershipTabIndicatorColor"
        )

        Box(
            modifier = Modifier.fillMaxWidth()
        ) {

            // Drawn first in the outer Box, so it sits behind the labels, indicator and content,
            // and it is clipped to the rounded top corners.
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .fillMaxWidth()
                    .height(backgroundHeight)
                    .clip(tabCornerShape)
                    .applyTabBarBackground(selectedTab)
            )

            Column(modifier = Modifier.fillMaxWidth()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(backgroundHeight)
                        .border(
                            width = indicatorStrokeWidth,
                            color = borderColor,
                            shape = tabCornerShape
                        )
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Each label gets weight 1f, so the slots are equal, matching the
                        // equal-slot assumption in tabIndicatorOffset.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = tabTopPadding)
                                .height(tabLabelHeight),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            tabs.forEach { tab ->
                                MembershipTabLabel(
                                    tab = tab,
                                    isSelected = tab.key == selectedTab,
                                    onClick = { onTabSelected(tab.key) },
                                    modifier = Modifier.weight(1f)
                                )
                            }
                        }

                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(tabRowHeight)
                        ) {
                            // When GOLDEN is selected, the gradient replaces the animated fill
                            // color entirely.
                            ShunxinMembershipTabIndicator(
                                fillColor = animatedIndicatorColor,
                                modifier = Modifier
                                    .offset(x = with(density) { animatedOffset.toDp() })
                                    .zIndex(2f),
                                useGoldenGradient = selectedTab == "GOLDEN"
                            )
                        }
                    }
                }

                // Content is pulled up so it overlaps the bottom of the tab rail
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset(y = -contentOverlap)
                        .zIndex(2f)
                ) {
                    // Modifier.offset moves the content up without changing its measured size, so
                    // a gap of contentOverlap is left below it in the Column, and zIndex draws it
                    // above the rail.
                    content()
                }
            }
        }
    }
}

@Composable
private fun MembershipTabLabel(
    tab: MembershipTabItem,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A shared interaction source lets the same press state drive both the click and the shrink
    // animation; indication is null, so there is no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val pressScale by animateFloatAsState(
        targetValue = if (isPressed) 0.94f else 1f,
        animationSpec = tween(100),
        label = "membershipTabPressScale"
    )
    // Font size is animated as a plain float over 280ms and rebuilt as sp where it is used.
    val fontSize by animateFloatAsState(
        targetValue = if (isSelected) selectedTabFontSize.value else unselectedTabFontSize.value,
        animationSpec = tween(280, easing = FastOutSlowInEasing),
        label = "membershipTabFontSize"
    )
    // This animates between both colors, but it only reaches the Text in the unselected branch, so
    // a label that loses selection fades from lightColor.
    val unselectedColor by animateColorAsState(
        targetValue = if (isSelected) lightColor else unselectedTextColor,
        animationSpec = tween(280),
        label = "membershipTabTextColor"
    )
    val label = stringResource(tab.labelResId)

    Box(
        modifier = modifier
            .height(tabLabelHeight)
            .graphicsLayer {
                scaleX = pressScale
                scaleY = pressScale
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = indicatorStrokeWidth),
        contentAlignment = Alignment.Center
    ) {
        // Switching branches swaps composables, so the selected label starts with its solid
        // first-frame brush.
        if (isSelected) {
            TabSelectedGradientText(
                text = label,
                fontSize = fontSize.sp,
                isPressed = isPressed
            )
        } else {
            Text(
                text = label,
                color = unselectedColor,
                fontSize = fontSize.sp,
                fontWeight = FontWeight.Normal,
                maxLines = 1
            )
        }
    }
}

@Composable
fun ShunxinMembershipTabIndicator(
    fillColor: Color,
    modifier: Modifier = Modifier,
    width: Dp = MembershipTabIndicatorSpec.largeSize,
    height: Dp = MembershipTabIndicatorSpec.mediumSize,
    useGoldenGradient: Boolean = false
) {
    // The canvas is smallSize taller than the given height, and the triangle fills that whole
    // height.
    Canvas(
        modifier = modifier
            .width(width)
            .height(MembershipTabIndicatorSpec.smallSize + height)
    ) {
        // Upward pointing triangle filling the canvas
        val path = Path().apply {
            moveTo(size.width / 2f, 0f)
            lineTo(0f, size.height)
            lineTo(size.width, size.height)
            close()
        }

        if (useGoldenGradient) {
            drawPath(
                path = path,
                brush = createGoldenGradientBrush(size.width, size.height)
            )
        } else {
            drawPath(path = path, color = fillColor)
        }
    }
}

private fun createGoldenGradientBrush(width: Float, height: Float): Brush {
    // At 282 degrees the direction is about (-0.978, -0.208), so the start point lies right and
    // slightly low, the end point left and slightly high, and the primary color begins on the
    // right.
    val angle = 282f
    val (start, end) = gradientEndpoints(
        angle = angle,
        width = width,
        height = height
    )
    return Brush.linearGradient(
        colors = listOf(
            GoldenMembershipTabIndicatorSpec.primaryColor,
            GoldenMembershipTabIndicatorSpec.secondaryColor
        ),
        start = start,
        end = end
    )
}

@Composable
fun TabSelectedGradientText(
    text: String,
    fontSize: TextUnit = selectedTabFontSize,
    isPressed: Boolean = false
) {
    // A press switches the edge color, and because edgeColor is a remember key, the brush is reset
    // and rebuilt.
    val edgeColor = if (isPressed) goldColor else darkColor
    val density = LocalDensity.current

    // Keyed on text, edge color and font size, so any change resets the brush to solid lightColor
    // until the next layout replaces it. During the font-size animation this happens on every
    // frame.
    var textBrush by remember(text, edgeColor, fontSize) {
        mutableStateOf<Brush>(
            SolidColor(lightColor)
        )
    }

    Text(
        text = text,
        style = TextStyle(
            brush = textBrush,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = MembershipFonts.fontFamily,
            textAlign = TextAlign.Center
        ),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        onTextLayout = { textLayoutResult ->
            val textWidth = textLayoutResult.size.width.toFloat()
            val textHeight = textLayoutResult.size.height.toFloat()
            val fontSizePx = with(density) { fontSize.toPx() }
            textBrush = createEdgeGradientBrush(textWidth, textHeight, lightColor, edgeColor, fontSizePx * 1.25f)
        }
    )
}

/**
 * Builds android.graphics shaders in text-layout pixels and wraps them in a ShaderBrush. topColor
 * is used as the center color and bottomColor as the edge color. Horizontally, the edge color
 * fades to center over a band of percent pixels on each side; vertically, it peaks at the top and
 * bottom with center at the middle.
 */
fun createEdgeGradientBrush(
    width: Float,
    height: Float,
    topColor: Color,
    bottomColor: Color,
    percent: Float
): Brush {
    // An empty layout size cannot hold gradient coordinates, so plain topColor is returned.
    if (width <= 0f || height <= 0f) return SolidColor(topColor)

    val centerArgb = topColor.toArgb()
    val edgeArgb = bottomColor.toArgb()
    // The cap at 0.49 keeps the stops in increasing order (percentStop < 1 - percentStop).
    // Example: width 100 with percent 40 gives 0.4, while width 60 gives 0.667, which is clamped
    // to 0.49, leaving almost no solid center.
    val percentStop = (percent / width).coerceIn(0f, 0.49f)
    val tileMode = Shader.TileMode.CLAMP
    val horizontalStops = LinearGradient(
        0f, 0f, width, 0f,
        intArrayOf(edgeArgb, centerArgb, centerArgb, edgeArgb),
        floatArrayOf(0f, percentStop, 1f - percentStop, 1f),
        tileMode
    )

    val verticalStops = LinearGradient(
        0f, 0f, 0f, height,
        intArrayOf(edgeArgb, centerArgb, edgeArgb),
        floatArrayOf(0f, 0.5f, 1f),
        tileMode
    )

    // DARKEN keeps the darker of both gradients, so the text fades to the edge color on every side
    return ShaderBrush(
        ComposeShader(
            horizontalStops,
            verticalStops,
            PorterDuff.Mode.DARKEN
        )
    )
}

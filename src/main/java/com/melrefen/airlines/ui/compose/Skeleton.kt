/*
 * Draws loading placeholders whose background is a moving diagonal gradient. SkeletonBox paints
 * the brush from rememberShimmerBrush inside the given shape. The brush is rebuilt on every frame
 * because an infinite transition keeps shifting its start and end points.
 */
package com.melrefen.airlines.ui.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.unit.dp

import com.melrefen.airlines.ui.compose.theme.HNAColors

/**
 * The outer two gradient stops use this color, so the box shows it outside the moving band.
 */
private val baseColor = HNAColors.lightSlate
private val highlightColor = HNAColors.mistBlue

@Composable
fun SkeletonBox(modifier: Modifier = Modifier, shape: Shape = RoundedCornerShape(4.dp)) {
    // The Box has no content, so its size comes only from the caller's modifier.
    Box(
        modifier
            .background(rememberShimmerBrush(), shape = shape)
    )
}

// Diagonal gradient that endlessly slides across the placeholder
@Composable
private fun rememberShimmerBrush(): Brush {
    val transition = rememberInfiniteTransition(label = "shimmer")
    // The value runs linearly from 0 to 1000 over 1200 ms. Restart then jumps it back to 0, so the
    // band always sweeps in the same direction.
    val translateAnimation = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "shimmerTranslate",
    )

    // The band spans 300 px along both axes. For example, at a value of 500 it runs from (200,200)
    // to (500,500). Clamp extends baseColor past both ends.
    return Brush.linearGradient(
        colors = listOf(baseColor, highlightColor, baseColor),
        start = Offset(
            x = translateAnimation.value - 300f,
            y = translateAnimation.value - 300f,
        ),
        end = Offset(x = translateAnimation.value, y = translateAnimation.value),
        tileMode = TileMode.Clamp,
    )
}

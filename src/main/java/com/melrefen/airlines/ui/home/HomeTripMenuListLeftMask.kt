/*
 * Draws an optional drawable stretched over the whole content area onto the native canvas
 * underneath Compose, and draws nothing when the drawable is null.
 */
package com.melrefen.airlines.ui.home

import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.nativeCanvas

private class HomeTripMenuListLeftMask(private val leftMask: Drawable?) : (ContentDrawScope) -> Unit {
  override fun invoke(scope: ContentDrawScope) {
    val leftDrawable = leftMask
    val canvas = scope.drawContext.canvas

    // The bounds are reset on every draw, so the mask follows any change in the content size.
    leftDrawable?.setBounds(
      /* left = */ 0,
      /* top = */ 0,
      /* right = */ scope.size.width.toInt(),
      /* bottom = */ scope.size.height.toInt(),
    )

    leftDrawable?.draw(canvas.nativeCanvas)
  }
}

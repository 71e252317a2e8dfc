/*
 * Draws an optional drawable over the whole content area on the native canvas, and does nothing
 * when the drawable is null.
 */
package com.melrefen.airlines.ui.home

import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.nativeCanvas

private class HomeTripMenuListRightMask(private val rightMask: Drawable?) : (ContentDrawScope) -> Unit {
  override fun invoke(scope: ContentDrawScope) {
    val rightDrawable = rightMask
    val canvas = scope.drawContext.canvas
    // The bounds are set on every draw, so the mask follows size changes.
    rightDrawable?.setBounds(
      /* left = */ 0,
      /* top = */ 0,
      /* right = */ scope.size.width.toInt(),
      /* bottom = */ scope.size.height.toInt()
    )
    rightDrawable?.draw(canvas.nativeCanvas)
  }
}

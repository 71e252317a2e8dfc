package com.melrefen.airlines.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * A button whose left drawable stays next to its text, the two centred together in the button
 * (a plain Button pins the drawable to the left edge).
 */
class DrawableLeftCenterButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle,
) : AppCompatButton(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        val left = compoundDrawables[0]
        if (left != null) {
            val textWidth = paint.measureText(text?.toString().orEmpty())
            val contentWidth = textWidth + compoundDrawablePadding + left.intrinsicWidth
            val available = width - paddingLeft - paddingRight
            val shift = ((available - contentWidth) / 2f).coerceAtLeast(0f)
            canvas.save()
            canvas.translate(shift, 0f)
            super.onDraw(canvas)
            canvas.restore()
        } else {
            super.onDraw(canvas)
        }
    }
}

/*
 * Draws a tab-bar background: a filled strip along the bottom edge with a raised block over the
 * selected tab, its corners rounded by a CornerPathEffect and given a drop shadow. The block's
 * place comes from percentPosition, which setPercentPosition can animate. Setting radius,
 * percentPosition or tabCount redraws the view, and the styled attributes are read once at
 * construction.
 */
package com.zalnolia.melrefen.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils

class ShadowTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        isAntiAlias = true
        strokeWidth = 0f
        style = Paint.Style.FILL
    }

    var radius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var percentPosition: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var tabCount: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The animator finds the percentPosition setter by name and runs from the current value to the
     * given one over 300 ms.
     */
    fun setPercentPosition(value: Float, animate: Boolean) {
        if (animate) {
            ObjectAnimator.ofFloat(this, "percentPosition", value).setDuration(300).start()
        } else {
            percentPosition = value
        }
    }

    init {
        // Paint shadow layers on shapes need software rendering on many Android versions, so the
        // view opts out of hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val arrays = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ShadowTab, 0, 0
        )
        radius = arrays.getDimension(2, Utils.dpToPxApp(8f))
        percentPosition = arrays.getFloat(1, 0f)
        tabCount = arrays.getInt(4, 3)
        paint.color = arrays.getColor(0, Color.WHITE)

        val shareColor =
            arrays.getColor(3, 0x1a0000fa)
        paint.setShadowLayer(30f, 0f, Utils.dpToPxApp(2f), shareColor)
        arrays.recycle()
        // The corner effect is built once from the radius read here, so later radius changes only
        // move the overhang drawn below the view.
        paint.pathEffect = CornerPathEffect(radius)
    }

    private val path = Path()
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path.reset()
        val round = radius
        val h = height.toFloat()
        val w = width.toFloat()

        val itemWidth = w / tabCount

        // Tab i sits at percentPosition (i+1)/tabCount. With w=300 and three tabs, 1/3 gives
        // 0..100 and 1 gives 200..300, while 0 puts the block off the left edge.
        val selIndicatorLeft = (percentPosition * w) - itemWidth
        val selIndicatorRight = selIndicatorLeft + itemWidth

        path.moveTo(0f, h)
//bottom edge up to the selected tab, then its left side
        path.lineTo(selIndicatorLeft, h)
        path.lineTo(selIndicatorLeft, 0f)

//top of the selected tab
        path.lineTo(selIndicatorRight, 0f)

//right side of the selected tab
        path.lineTo(selIndicatorRight, h)

//rest of the bottom edge, closed below the view
        path.lineTo(w + round, h)
        // Extending the outline by the radius past both sides and the bottom pushes those rounded
        // corners outside the view, so the visible edges stay straight.
        path.lineTo(w + round, h + round)
        path.lineTo(-round, h + round)
        path.lineTo(-round, h)

        path.close()

        canvas.drawPath(path, paint)

    }
}

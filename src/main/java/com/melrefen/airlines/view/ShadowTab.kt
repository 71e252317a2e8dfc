/*
 * Draws a filled, shadowed shape that marks the selected tab: a strip along the bottom edge with a
 * raised block one tab wide, its corners rounded by CornerPathEffect. The ShadowTab styleable
 * supplies the radius, position, tab count, fill colour and shadow colour once during
 * construction. Each property setter invalidates the view, so onDraw rebuilds the path.
 * setPercentPosition moves the block either at once or through an ObjectAnimator on
 * percentPosition.
 */
package com.melrefen.airlines.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.dpToPx
import com.zalnolia.hnairlib.utils.dpToPxFloat

class ShadowTab @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val path: Path = Path()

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


    init {
        // setShadowLayer on shapes is drawn under hardware acceleration only from API 28, so a
        // software layer keeps the shadow visible on older versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ShadowTab,
            0, 0
        ).apply {
            radius = getDimension(2, dpToPx(8).toFloat())
            percentPosition = getFloat(1, 0f)
            tabCount = getInt(4, 3)
            paint.color = getColor(0, 0xFFFFFFFF.toInt())

            val shadowColor = getColor(3, 0x1A0000FA)
            paint.setShadowLayer(30f, 0f, dpToPxFloat(2), shadowColor)
            recycle()

        }
        // The corner effect takes the radius read from the attributes above.
        paint.pathEffect = CornerPathEffect(radius)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path.reset()
        val height = height.toFloat()
        val width = width.toFloat()
        val r = radius
        val itemWidth = width / tabCount
        // percentPosition marks the block's right edge as a fraction of the width. For example,
        // width 300 and tabCount 3 give itemWidth 100. A percentPosition of 2/3 then gives left =
        // 100, so the block spans 100 to 200 over the second tab.
        val left = width * percentPosition - itemWidth
        path.moveTo(0f, height)
        path.lineTo(left, height)
        path.lineTo(left, 0f)
        path.lineTo(left + itemWidth, 0f)
        path.lineTo(left + itemWidth, height)
        // The path runs r past the right edge, the left edge and the bottom, so the rounded turns
        // there fall outside the view and only the block's corners show rounding.
        path.lineTo(width + r, height)
        path.lineTo(width + r, height + r)
        path.lineTo(0f - r, height + r)
        path.lineTo(0f - r, height)
        path.close()
        canvas.drawPath(path, paint)
    }

    /**
     * With a single target value, the animator reads the start from the percentPosition getter and
     * writes through its one-argument setter for 300 ms, redrawing on each frame.
     */
    fun setPercentPosition(percent: Float, withAnimation: Boolean) {
        if (withAnimation) {
            ObjectAnimator.ofFloat(
                this,
                "percentPosition",
                percent
            ).setDuration(300).start()
        } else {
            this.percentPosition = percent
        }
    }
}

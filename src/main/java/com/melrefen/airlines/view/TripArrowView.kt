/*
 * Draws a horizontal line through the view's vertical center, with a filled arrowhead at the right
 * end and, when showCircle is set, a ring cut into the line at the center. onMeasure sizes the
 * view from fixed dp constants. onSizeChanged builds arrowPath from the final width and height.
 * onDraw paints the line, the arrow and the optional ring into an offscreen layer. Setting color
 * updates all three visible paints at once.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View

class TripArrowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Tint相当于颜色属性
     */
    var color: Int
        get() = fillPaint.color
        set(value) {
            fillPaint.color = value
            circleStrokePaint.color = value
            linePaint.color = value
            invalidate()
        }

    private val fillPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    private val clearPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        style = Paint.Style.FILL
        // CLEAR ignores the paint's color and erases whatever lies under the shape, so drawing
        // with this paint cuts a hole through the line.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    // *******箭头大小相关属性******
    private val basePath = Path()
    private val arrowLength = 5f.dpToPx() // 箭头长度
    private val arrowHalfHeight = 3f.dpToPx() // 箭头在中线上方的高度
    private val lineWidth = 1.5f.dpToPx() // 中线的宽度

    // ********箭头中圆相关属性*******
    private val circleRadius = 4.5f.dpToPx() // 圆环半径

    /**
     * 圆环的线宽
     */
    private val circleStrokeWidth = 1f.dpToPx()

    // 圆环
    private val circleStrokePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = circleStrokeWidth
    }

    private val linePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = lineWidth
    }
    private val arrowPath = Path()

    /**
     * 控制是否显示圆环
     */
    var showCircle: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    init {
        color = Color.parseColor("#FFE0E0E0") // 颜色配置
        // Renders this view in software; onDraw relies on the CLEAR xfermode inside its own saved
        // layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        basePath.reset()
        arrowPath.reset()

        // The arrow takes the last arrowLength pixels of the width; e.g. at density 3, arrowLength
        // is 15.5 px, so a 100 px wide view starts the wedge at x 84.5.
        val sL = w - arrowLength // start of the left edge of the arrow.

        val cH = h / 2f // center Height
        // 箭头顶边的y值
        val topY = cH - arrowHalfHeight - lineWidth / 2f
        // 箭头底边的y值，与中线的上边缘对齐
        val bottomY = cH - lineWidth / 2f

        // The wedge sits entirely above the center line: a flat top edge about 1 dp long, a
        // slanted edge down to the right end, and a base along the line's upper edge, so only the
        // upper half of an arrowhead shows.
        arrowPath.moveTo(sL, topY)
        arrowPath.lineTo(sL + 1f.dpToPx(), topY)
        arrowPath.lineTo(w.toFloat(), bottomY)
        arrowPath.lineTo(sL, bottomY)
        arrowPath.close()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 宽度为箭头长度加10dp，高度取箭头与圆环所需高度中的较大值
        val measuredWidth = (arrowLength + 10f.dpToPx()).toInt()
        // E.g. at density 3 the arrow needs 9.5*2+5 = 24 px and the ring needs (14+3.5)*2 = 35 px,
        // so 35 is used; resolveSize still lets an exact spec override either value.
        val measuredHeight = kotlin.math.max(arrowHalfHeight * 2 + lineWidth, (circleRadius + circleStrokeWidth) * 2).toInt()
        setMeasuredDimension(
            View.resolveSize(measuredWidth, widthMeasureSpec),
            View.resolveSize(measuredHeight, heightMeasureSpec)
        )
    }

    private fun Number.dpToPx(): Float {
        val metrics = resources.displayMetrics
        // Adds 0.5 after scaling, as if for rounding, but keeps the Float, so every size here is
        // half a pixel larger than density times dp.
        return toFloat() * metrics.density + 0.5f
    }

    override fun onDraw(canvas: Canvas) {
        // The layer is bounded to the view, so the CLEAR circle erases only what this view drew,
        // not what the parent drew beneath it.
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        // 中线
        val cH = height / 2f // center Height
        val cW = width / 2f
        canvas.drawLine(0f, cH, width.toFloat(), cH, linePaint)

        // 箭头
        canvas.drawPath(arrowPath, fillPaint)

        // 圆环
        if (showCircle) {
            // Clears a disc out to the outer edge of the ring's stroke so the line vanishes inside
            // and under the ring; this must come before the stroke, or the clear would erase the
            // ring too.
            canvas.drawCircle(
                cW,
                cH,
                circleRadius + circleStrokeWidth / 2,
                clearPaint
            )
            canvas.drawCircle(
                cW,
                cH,
                circleRadius,
                circleStrokePaint
            )
        }
        // Composites the layer, including the cleared hole, back onto the view's canvas.
        canvas.restoreToCount(saveCount)
    }


}

/*
 * Builds a small centred node column: an optional label on top, then a 60x20dp arrow strip with up
 * to two small chips over it, then a full-width column of up to three stacked labels. Every text
 * view starts GONE. bindText shows a view only for non-blank text, so empty slots take no space.
 * The two highlight setters switch the top and bottom label colors between bottom_blue and
 * brown_grey. setDirectRouteDurationSpacing only shifts the top label vertically and does not
 * change the layout.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.view.isVisible
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

class SegmentNodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val bottomText = createColoredText().apply {
        id = View.generateViewId()
        isVisible = false
    }
    val arrowContainer = FrameLayout(context).apply {
        id = View.generateViewId()
    }
    /**
     * Added to the frame before middleRow, so the chips draw over the arrow, which fills the
     * frame's width at 18dp tall.
     */
    val tripArrow = TripArrowView(context).also {
        arrowContainer.addView(
            it,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                18.dpToPx(),
                Gravity.CENTER
            )
        )
    }
    /**
     * Holds the two chips side by side and is centred over the arrow by its frame gravity.
     */
    val middleRow = LinearLayout(context).also {
        it.orientation = LinearLayout.HORIZONTAL
        it.gravity = Gravity.CENTER
        arrowContainer.addView(
            it,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
    }
    val middleText1 = createMiddleText().also(middleRow::addView)
    val middleText2 = createMiddleText().also(middleRow::addView)
    /**
     * Holds the three lower labels in order: topText, bottomDurationText, then bottomOffsiteText.
     */
    val rightColumn = LinearLayout(context).apply {
        id = View.generateViewId()
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }
    val topText = createColoredText().also(rightColumn::addView)
    val bottomDurationText = createColoredText().also(rightColumn::addView)
    val bottomOffsiteText = createColoredText(R.color.bottom_blue).also(rightColumn::addView)

    init {
        addView(bottomText)
        addView(arrowContainer)
        addView(rightColumn)

        ConstraintSet().run {
            clone(this@SegmentNodeView)

            // bottomText sits at the top of the view and is centred horizontally.
            constrainWidth(bottomText.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(bottomText.id, ConstraintSet.WRAP_CONTENT)
            connect(bottomText.id, TOP, PARENT_ID, TOP)
            centerHorizontally(bottomText.id, PARENT_ID)

            // The arrow strip is fixed at 60x20dp and placed 1dp below bottomText.
            constrainWidth(arrowContainer.id, 60.dpToPx())
            constrainHeight(arrowContainer.id, 20.dpToPx())
            connect(arrowContainer.id, TOP, bottomText.id, BOTTOM, 1.dpToPx())
            // bottomText 隐藏时不留间距
            setGoneMargin(arrowContainer.id, TOP, 0)
            centerHorizontally(arrowContainer.id, PARENT_ID)

            // The column stretches between both parent edges, and its bottom is tied to the
            // parent's bottom, so the view's height ends at this column.
            constrainWidth(rightColumn.id, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(rightColumn.id, ConstraintSet.WRAP_CONTENT)
            connect(rightColumn.id, LEFT, PARENT_ID, LEFT)
            connect(rightColumn.id, TOP, arrowContainer.id, BOTTOM, 1.dpToPx())
            connect(rightColumn.id, RIGHT, PARENT_ID, RIGHT)
            connect(rightColumn.id, BOTTOM, PARENT_ID, BOTTOM)

            applyTo(this@SegmentNodeView)
        }
    }

    /**
     * Makes an 8sp single-line chip on the bg_flight_node background, with 2dp start and end
     * margins inside middleRow.
     */
    private fun createMiddleText(): TextView {
        return TextView(context).apply {
            setTextSize(8f)
            setTextColor(resources.getColor(R.color.charcoal_grey))
            setBackgroundResource(R.drawable.bg_flight_node)
            gravity = Gravity.CENTER
            includeFontPadding = false
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            visibility = View.GONE
            layoutParams = with(LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)) {
                marginStart = 2.dpToPx()
                marginEnd = 2.dpToPx()
                this
            }
        }
    }

    /**
     * Makes a 10sp single-line centred label. Its full-width LinearLayout params and 1dp top
     * margin space the labels inside rightColumn. It defaults to brown_grey, while
     * bottomOffsiteText passes bottom_blue.
     */
    private fun createColoredText(@ColorRes color: Int = R.color.brown_grey): TextView {
        return TextView(context).apply {
            setTextSize(10f)
            setTextColor(resources.getColor(color))
            gravity = Gravity.CENTER
            includeFontPadding = false
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            visibility = View.GONE
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 1.dpToPx()
            }
        }
    }

    private fun bindText(view: TextView, value: String?) {
        view.text = value
        // Visibility follows the text, so a null or blank value collapses the view to GONE.
        view.isVisible = !value.isNullOrBlank()
    }

    /**
     * Turning highlight off sets brown_grey, which is the same color topText starts with.
     */
    fun setTopTextHighlight(highlight: Boolean) {
        topText.setTextColor(
            resources.getColor(if (highlight) R.color.bottom_blue else R.color.brown_grey)
        )
    }

    fun setBottomTextHighlight(highlight: Boolean) {
        bottomText.setTextColor(
            resources.getColor(if (highlight) R.color.bottom_blue else R.color.brown_grey)
        )
    }

    fun setTopText(value: String?) = bindText(topText, value)

    fun setBottomText(value: String?) = bindText(bottomText, value)

    fun setMiddleText1(value: String?) = bindText(middleText1, value)

    fun setMiddleText2(value: String?) = bindText(middleText2, value)

    /**
     * Moves bottomText down by getPositiveSpacing() scaled by display density for a direct route,
     * or resets it to 0. Because this is a translation, the views below keep their positions.
     */
    fun setDirectRouteDurationSpacing(isDirectRoute: Boolean) {
        val spacing = if (isDirectRoute) getPositiveSpacing() * resources.displayMetrics.density else 0f
        bottomText.translationY = spacing
    }

    fun setBottomDurationText(value: String?) = bindText(bottomDurationText, value)

    fun setBottomOffsiteText(value: String?) = bindText(bottomOffsiteText, value)
}

/*
 * Builds a promotional strip: a left icon, a single-line tag label that scrolls as a marquee, and
 * an end-aligned sub text with a trailing arrow. The init block adds each child with a generated
 * id, and setupLayout then ties the children together with a ConstraintSet. setState pushes a
 * state object into the background, icon, tag and sub text. A composable wrapper embeds the view
 * in Compose through AndroidView, and a preview feeds it sample state.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import coil.load
import com.melrefen.airlines.ui.flight.result.RecommendPlusTagState
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

class RecommendPlusTagView(context: Context) : ConstraintLayout(context) {

    private val rootLayout: ConstraintLayout = this
    private val iconView: ImageView
    private val tagTextView: TextView
    private val subTextView: TextView

    init {
        iconView = ImageView(context).also {
            it.id = View.generateViewId()
            addView(it)
            it.visibility = View.VISIBLE
        }

        tagTextView = TextView(context).also {
            it.id = View.generateViewId()
            it.setTextColor(Color.parseColor("#FF6647FF"))
            it.textSize = 10f
            it.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            it.maxLines = 1
            // Marquee scrolling runs only while the TextView is selected or focused. With
            // horizontal scrolling on and isSelected set here, overlong text scrolls instead of
            // being cut. A repeat limit of -1 keeps it looping.
            it.ellipsize = TextUtils.TruncateAt.MARQUEE
            it.marqueeRepeatLimit = -1
            it.setHorizontallyScrolling(true)
            it.isFocusable = true
            it.isFocusableInTouchMode = true
            it.isSelected = true
            addView(it)
        }

        subTextView = TextView(context).also {
            it.id = View.generateViewId()
            it.setTextColor(Color.parseColor("#FF6647FF"))
            it.textSize = 10f
            // START and END gravity follow layout direction, so in a right-to-left locale this
            // text aligns to the visual left within its bounds.
            it.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            it.maxLines = 1
            it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.ic_arrow_right_grey_small, 0
            )
            it.compoundDrawablePadding = 4.dpToPx()
            addView(it)
        }

        setupLayout(context)
    }

    private fun setupLayout(context: Context) {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // ConstraintSet 布局
        val cs = ConstraintSet().apply {
            // The clone comes after all three addView calls, so every child is in the set before
            // it is constrained.
            clone(rootLayout)

            // icon_left_img
            constrainWidth(iconView.id, LayoutParams.WRAP_CONTENT)
            constrainHeight(iconView.id, LayoutParams.WRAP_CONTENT)
            connect(iconView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(iconView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            connect(iconView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            // tv_tag
            constrainWidth(tagTextView.id, LayoutParams.MATCH_CONSTRAINT)
            constrainHeight(tagTextView.id, LayoutParams.WRAP_CONTENT)
            connect(tagTextView.id, ConstraintSet.LEFT, iconView.id, ConstraintSet.RIGHT, 8.dpToPx())
            connect(tagTextView.id, ConstraintSet.TOP, iconView.id, ConstraintSet.TOP)
            connect(tagTextView.id, ConstraintSet.RIGHT, subTextView.id, ConstraintSet.LEFT, 2.dpToPx())
            connect(tagTextView.id, ConstraintSet.BOTTOM, iconView.id, ConstraintSet.BOTTOM)

            // sub text
            constrainWidth(subTextView.id, LayoutParams.MATCH_CONSTRAINT)
            constrainHeight(subTextView.id, LayoutParams.WRAP_CONTENT)
            connect(subTextView.id, ConstraintSet.TOP, iconView.id, ConstraintSet.TOP)
            connect(subTextView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            connect(subTextView.id, ConstraintSet.BOTTOM, iconView.id, ConstraintSet.BOTTOM)
        }

        // The delayed transition animates the bounds change when the set is applied.
        TransitionManager.beginDelayedTransition(rootLayout)
        cs.applyTo(rootLayout)
    }

    private fun setIcon(state: RecommendPlusTagState) {
        // A non-null logoUrl is loaded by Coil. The fallback drawable is used only when the URL is
        // null, because load's non-null return keeps the elvis branch from running.
        state.logoUrl?.let {
            iconView.load(it) {

            }
        } ?: run {
            iconView.setImageResource(R.drawable.ic_flight_list_item_plus_recommend)
        }
    }

    private fun setSubText(state: RecommendPlusTagState) {
        // Only a null subText falls back to the string resource; an empty or blank subText is
        // shown as it is.
        subTextView.text = state.subText ?: context.getString(R.string.ticket_book_plus_member_active)
        subTextView.setTextColor(state.subTextColor)
    }

    private fun setTagText(state: RecommendPlusTagState) {
        tagTextView.text = state.text
        tagTextView.setTextColor(state.textColor)
    }

    fun setState(state: RecommendPlusTagState?) {
        // Visibility depends on the tag text, not just on the state: a null state and a null or
        // blank text both give GONE. A non-null state with blank text is still applied below, so
        // the hidden strip is fully populated.
        visibility = if (state?.text.isNullOrBlank()) View.GONE else View.VISIBLE
        state?.run {
            // Each call replaces the background with a new left-to-right gradient from
            // backgroundColors, with 8dp radii on all four corners (eight values, an x and y
            // radius per corner).
            background = GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                colors = backgroundColors.toIntArray()
                val radius = 8.dpToPx().toFloat()
                cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            }

            setIcon(this)
            setTagText(this)
            setSubText(this)
        }
    }
}

@Composable
fun RecommendPlusTagViewComposable(state: RecommendPlusTagState) {
    // setState is called inside factory, which AndroidView runs when it creates the view, and in
    // update, which runs whenever the state changes.
    AndroidView(
        factory = { context ->
            RecommendPlusTagView(context).apply {
                setState(state)
            }
        },
        update = { view ->
            view.setState(state)
        }
    )
}

/**
 * Preview with hard-coded sample text and colours. It goes through the composable above, so
 * factory and update run as they do at runtime.
 */
@Composable
@Preview
fun PreviewRecommendPlusTagView1() {
    RecommendPlusTagViewComposable(
        RecommendPlusTagState(
            text = "199\u673a\u7968   \u8f85\u84258\u6298  \u5546\u57ce\u7279\u60e0",
            textColor = Color.parseColor("#2C1207"),
            subText = "\u5f00\u901aPLUS\u4f1a\u5458",
            subTextColor = Color.parseColor("#964F0B"),
            backgroundColors = mutableListOf(
                Color.parseColor("#F9D6BE"),
                Color.parseColor("#FFF7F2"),
            ),
            null,
        )
    )
}

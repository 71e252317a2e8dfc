/*
 * Builds a horizontal recommendation strip in code: a left icon, a single-line tag label, and a
 * right-aligned price with a trailing arrow drawable. The init block creates the three children,
 * gives each a generated id and adds it. setupLayout then constrains the children by those ids, so
 * the children must exist before the set is built. All content after construction arrives through
 * setState, which shows or hides the strip, paints a rounded gradient background and passes the
 * state to the icon, tag and price setters.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import coil.load
import com.melrefen.airlines.ui.flight.result.RecommendCabinClassTagState
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

class RecommendCabinClassTagView(context: Context) : ConstraintLayout(context) {

    private val rootLayout: ConstraintLayout = this
    private val iconView: ImageView
    private val tagTextView: TextView
    private val priceView: TextView

    init {
        // Each child gets a generated id because ConstraintSet addresses views only by id, and a
        // view left at NO_ID could not be constrained.
        iconView = ImageView(context).also {
            it.id = View.generateViewId()
            addView(it)
            it.visibility = View.VISIBLE
        }

        tagTextView = TextView(context).also {
            it.id = View.generateViewId()
            it.setTextColor(Color.parseColor("#FF6647FF"))
            it.textSize = 12f
            it.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            it.maxLines = 1
            addView(it)
        }

        priceView = TextView(context).also {
            it.id = View.generateViewId()
            it.setTextColor(Color.parseColor("#FF6647FF"))
            it.textSize = 12f
            it.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            it.maxLines = 1
            // The arrow sits on the end side, which is relative and so follows layout direction,
            // with a 4dp gap from the price text.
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
            // The clone runs after the three addView calls, so the set starts from all children;
            // the constraints below are then added to each by id.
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
            connect(tagTextView.id, ConstraintSet.RIGHT, priceView.id, ConstraintSet.LEFT, 2.dpToPx())
            connect(tagTextView.id, ConstraintSet.BOTTOM, iconView.id, ConstraintSet.BOTTOM)

            // price
            constrainWidth(priceView.id, LayoutParams.MATCH_CONSTRAINT)
            constrainHeight(priceView.id, LayoutParams.WRAP_CONTENT)
            connect(priceView.id, ConstraintSet.TOP, iconView.id, ConstraintSet.TOP)
            connect(priceView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            connect(priceView.id, ConstraintSet.BOTTOM, iconView.id, ConstraintSet.BOTTOM)
        }

        // A delayed transition is started before the set is applied, so the change in child bounds
        // animates instead of jumping.
        TransitionManager.beginDelayedTransition(rootLayout)
        cs.applyTo(rootLayout)
    }

    private fun setIcon(state: RecommendCabinClassTagState) {
        // When logoUrl is present, Coil loads it asynchronously into the icon. Because load
        // returns a non-null request handle, the run branch fires only for a null URL and shows
        // the bundled drawable.
        state.logoUrl?.let {
            iconView.load(it) {

            }
        } ?: run {
            iconView.setImageResource(R.drawable.tag_business_cabin_recommend)
        }
    }

    private fun setPrice(state: RecommendCabinClassTagState) {
        priceView.text = state.price
        priceView.setTextColor(state.priceColor)
    }

    private fun setTagText(state: RecommendCabinClassTagState) {
        tagTextView.text = state.text
        tagTextView.setTextColor(state.textColor)
    }

    fun setState(state: RecommendCabinClassTagState?) {
        // A null state only hides the strip with GONE and skips the block below, so the children
        // keep whatever content they had.
        visibility = if (state == null) View.GONE else View.VISIBLE
        state?.run {
            // A fresh drawable is built on each call, with backgroundColors spread left to right.
            // cornerRadii takes an x/y pair for each of the four corners, so eight equal values
            // give uniform 8dp rounding.
            background = GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                colors = backgroundColors.toIntArray()
                val radius = 8.dpToPx().toFloat()
                cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            }

            setIcon(this)
            setTagText(this)
            setPrice(this)
        }
    }
}

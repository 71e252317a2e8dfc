package com.melrefen.airlines.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.melrefen.airlines.ui.flight.result.RecommendActivityTagState
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

/**
 * Row under a flight's cabin tags that names the activities the flight takes part in (their
 * titles, one line, ellipsized) with a trailing arrow; a tap opens the activity list through the
 * callback set with setOnActivityItemClick. Built in code like RecommendCabinClassTagView.
 */
class RecommendActivityTagView @JvmOverloads constructor(context: Context, attrs: android.util.AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val tagTextView: TextView = TextView(context).also {
        it.id = View.generateViewId()
        it.setTextColor(Color.parseColor("#FFFF6A00"))
        it.textSize = 12f
        it.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        it.maxLines = 1
        it.ellipsize = TextUtils.TruncateAt.END
        it.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_grey_small, 0)
        it.compoundDrawablePadding = 4.dpToPx()
        addView(it)
    }

    private var onActivityItemClick: (() -> Unit)? = null

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        ConstraintSet().apply {
            clone(this@RecommendActivityTagView)
            constrainWidth(tagTextView.id, LayoutParams.MATCH_CONSTRAINT)
            constrainHeight(tagTextView.id, LayoutParams.WRAP_CONTENT)
            connect(tagTextView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            connect(tagTextView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            connect(tagTextView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(tagTextView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }.applyTo(this)
        setOnClickListener { onActivityItemClick?.invoke() }
    }

    /** A null state hides the row; otherwise it shows the activities' titles on the state's background. */
    fun setState(state: RecommendActivityTagState?) {
        visibility = if (state == null) View.GONE else View.VISIBLE
        state ?: return
        background = GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            colors = state.backgroundColors.toIntArray()
            cornerRadius = 8.dpToPx().toFloat()
        }
        val titles = state.activities.orEmpty()
            .filterIsInstance<AvailableActivity>()
            .mapNotNull { it.title?.takeIf { title -> title.isNotBlank() } }
        tagTextView.text = titles.joinToString("  ").ifEmpty { state.activityTip?.title ?: "" }
    }

    /** null removes the callback, so a reused row keeps none from an earlier flight. */
    fun setOnActivityItemClick(listener: (() -> Unit)?) {
        onActivityItemClick = listener
        isClickable = listener != null
    }
}

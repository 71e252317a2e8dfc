/*
 * Builds a booking bar in code: a white strip holding a total label, an amount, an expand arrow
 * and a book button, laid out below a guideline 88 dp from the top. Tapping the label, amount or
 * arrow toggles expand, which rotates the arrow and notifies onExpandChangeListener. Tapping the
 * book button collapses the bar, then calls onClickBook. Every view gets a generated id in init,
 * and one ConstraintSet positions them after all are added.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.TextViewCompat
import androidx.transition.TransitionManager
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

class BookBar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  var expand: Boolean = false
    set(newValue) {
      // Only real changes animate and notify, so reassigning the current value, as the book button
      // does when already collapsed, fires no listener.
      if (field != newValue) {
        field = newValue
        animateIndicator(newValue)
      }
    }

  private fun animateIndicator(newStatus: Boolean) {
    if (newStatus) {
      // At -180 the up arrow points down while expanded, and 0 restores it; the listener is called
      // as soon as the animation starts, not when it ends.
      expandIndicator.animate().rotation(-180f).start()
    } else {
      expandIndicator.animate().rotation(0f).start()
    }
    onExpandChangeListener?.onExpandChange(newStatus)
  }

  var onExpandChangeListener: OnExpandChangeListener? = null

  var onClickBook: (() -> Unit)? = null

  private val backgroundView: View
  private val totalLabel: TextView
  val sum: TextView
  val expandIndicator: ImageView
  val book: Button
  /**
   * Content views are centred between this guideline and the bottom; its 88 dp offset is set in
   * the ConstraintSet below.
   */
  private val guideline = Guideline(context).also {
    it.id = View.generateViewId()
  }
  private val referencedLayer = Layer(context).also {
    it.id = View.generateViewId()
  }

  init {

    addView(guideline)

    backgroundView = View(context).also {
      it.id = View.generateViewId()
      it.setBackgroundColor(Color.WHITE)
    }
    // Added before the label, amount, arrow and button, so it is drawn beneath them.
    addView(backgroundView)

    addView(referencedLayer)

    totalLabel = TextView(context).also {
      it.id = View.generateViewId()
      it.setText(R.string.ticket_book__process2_price_detail_total__text)
      it.setTextColor(it.resources.getColor(R.color.charcoal_grey))

      val textSize = 12f
      it.textSize = textSize
    }
    addView(totalLabel)

    sum = TextView(context).also {
      it.id = View.generateViewId()
      it.text = "--"
      it.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
      // The amount wraps to at most two lines and shrinks uniformly from 18 sp to 6 sp in 1 sp
      // steps to fit its width.
      it.maxLines = 2
      TextViewCompat.setAutoSizeTextTypeWithDefaults(it, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
      TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(it, 6, 18, 1, TypedValue.COMPLEX_UNIT_SP)

      it.setTextColor(it.resources.getColor(R.color.pale_red))
      it.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

      val textSize = 18f
      it.textSize = textSize
    }
    addView(sum)

    expandIndicator = ImageView(context).also {
      it.id = View.generateViewId()
      it.setImageResource(R.drawable.ic_arrow_up_gray)
    }
    addView(expandIndicator)

    book = Button(context).also {
      it.id = View.generateViewId()
      it.setTextColor(Color.WHITE)
      it.textSize = 16f
      it.gravity = Gravity.CENTER
      it.typeface = Typeface.DEFAULT_BOLD
      it.setText(R.string.ticket_book__query_result__tv_pay_text)
      it.setBackgroundResource(R.drawable.login_btn__selector)
    }
    addView(book)

    // The three views must already have ids here; the layer acts as one click target covering
    // them.
    referencedLayer.setReferencedIds(intArrayOf(totalLabel.id, sum.id, expandIndicator.id))

    referencedLayer.setOnClickListener {
      expand = !expand
    }

    book.setOnClickListener {
      // Collapse first, so listeners see the bar closed before onClickBook runs.
      expand = false
      onClickBook?.invoke()
    }

    ConstraintSet().apply {
      clone(this@BookBar)

      // set up the guideline that the bar content is laid out against
      create(guideline.id, ConstraintSet.HORIZONTAL_GUIDELINE)
      setGuidelineBegin(guideline.id, 88.dpToPx())

      // Zero width and height mean match constraints, so the background fills from the guideline
      // to the parent's bottom, left and right edges.
      constrainWidth(backgroundView.id, 0)
      constrainHeight(backgroundView.id, 0)
      connect(backgroundView.id, ConstraintSet.TOP, guideline.id, ConstraintSet.BOTTOM)
      connect(backgroundView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
      connect(backgroundView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
      connect(backgroundView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)

      constrainWidth(totalLabel.id, ConstraintSet.WRAP_CONTENT)
      constrainHeight(totalLabel.id, ConstraintSet.WRAP_CONTENT)
      connect(totalLabel.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 16.dpToPx())
      connect(totalLabel.id, ConstraintSet.TOP, guideline.id, ConstraintSet.TOP)
      connect(totalLabel.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

      // The amount stretches between the label and the arrow, so its autosized text shrinks when
      // that gap narrows.
      constrainWidth(sum.id, 0)
      constrainHeight(sum.id, 0)
      connect(sum.id, ConstraintSet.LEFT, totalLabel.id, ConstraintSet.RIGHT)
      connect(sum.id, ConstraintSet.RIGHT, expandIndicator.id, ConstraintSet.LEFT)
      connect(sum.id, ConstraintSet.TOP, guideline.id, ConstraintSet.TOP)
      connect(sum.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

      constrainWidth(expandIndicator.id, ConstraintSet.WRAP_CONTENT)
      constrainHeight(expandIndicator.id, ConstraintSet.WRAP_CONTENT)
      // The arrow sits 18 dp left of the book button, which is fixed at 104 by 48 dp and 10 dp
      // from the right edge.
      connect(expandIndicator.id, ConstraintSet.RIGHT, book.id, ConstraintSet.LEFT, 18.dpToPx())
      connect(expandIndicator.id, ConstraintSet.TOP, guideline.id, ConstraintSet.TOP)
      connect(expandIndicator.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

      constrainWidth(book.id, 104.dpToPx())
      constrainHeight(book.id, 48.dpToPx())
      connect(book.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 10.dpToPx())
      connect(book.id, ConstraintSet.TOP, guideline.id, ConstraintSet.TOP)
      connect(book.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

      // Called before applyTo so the change from the cloned layout is animated.
      TransitionManager.beginDelayedTransition(this@BookBar)

      applyTo(this@BookBar)
    }
  }
}

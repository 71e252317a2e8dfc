/*
 * A full-screen, dimmed overlay that shows the fee-detail list in a bottom dialog and animates in
 * two stages. Expanding fades in the whole view first, then slides the dialog up. Folding slides
 * the dialog down first, then fades the whole view out. Callers feed rows through setItems, and
 * the adapter draws them with the binders registered in init. Changes to expand drive the
 * animation. Tapping the close button or the dim area above the dialog folds the view and then
 * runs onFoldCallback.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.common.BottomDialogListLayout
import com.zalnolia.hnairlib.utils.dp

import wendu.dsbridge.R

class BookPriceView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

  /**
   * 展示和折叠显示
   */
  var expand = false
    set(value) {
      // Assigning the current value again does nothing, so an animation is never restarted for an
      // unchanged state.
      if (field != value) {
        field = value
        animateExpand(value)
      }
    }
  /**
   * Runs only after a close-button or overlay tap. It does not run when expand is set to false
   * directly.
   */
  var onFoldCallback: (()->Unit)? = null

  /**
   * 透明视图,充当阴影视图
   */
  private val overlayView: View

  /**
   * 费用明细
   */
  private val dialogLayout: BottomDialogListLayout

  private val dividerView: View

  private val adapter = MultiTypeAdapter()

  /**
   * The second stage of each direction starts from the first stage's onTransitionEnd, so the
   * backdrop and the dialog never animate at the same time.
   */
  private fun animateExpand(expand: Boolean) {
    if (expand) {
      // The dialog stays invisible while the backdrop fades in, so that the slide started
      // afterwards can bring it up from the bottom.
      dialogLayout.isInvisible = true
      val setEnter = TransitionSet().apply {
        addTransition(
          Fade(Fade.MODE_IN)
            .setDuration(300)
        )
      }.addListener(
        object : TransitionListenerAdapter() {
          override fun onTransitionEnd(transition: Transition) {
            super.onTransitionEnd(transition)
            val setDialog = TransitionSet().apply {
              addTransition(
                Slide(Gravity.BOTTOM)
                  .setDuration(300),
              )
            }
            TransitionManager.beginDelayedTransition(dialogLayout, setDialog)
            dialogLayout.visibility = View.VISIBLE
          }
        },
      )
      TransitionManager.beginDelayedTransition(this, setEnter)
      visibility = View.VISIBLE
    } else {
      val setSlide = TransitionSet().apply {
        addTransition(
          Slide(Gravity.BOTTOM).setDuration(300),
        )
      }.addListener(
        object : TransitionListenerAdapter() {
          override fun onTransitionEnd(transition: Transition) {
            super.onTransitionEnd(transition)
            val dSet = TransitionSet().apply {
              addTransition(
                Fade(Fade.MODE_OUT).setDuration(300),
              )
            }

            TransitionManager.beginDelayedTransition(this@BookPriceView, dSet)
            // The whole view becomes GONE only after the dialog has finished sliding out, so the
            // backdrop fades away last.
            visibility = View.GONE
          }
        },
      )
      TransitionManager.beginDelayedTransition(dialogLayout, setSlide)
      dialogLayout.visibility = View.GONE
    }
  }

  /**
   * Replaces the whole list and rebinds every row. Each item should be an instance of one of the
   * classes registered in init.
   */
  fun setItems(items: List<Any>) {
    adapter.items = items
    adapter.notifyDataSetChanged()
  }

  fun setSubTitle(text: String?) {
    dialogLayout.setSubTitle(text)
  }

  /**
   * Each child gets a generated id because the ConstraintSet below positions views by id.
   */
  init {
    overlayView = View(context).apply {
      id = View.generateViewId()
    }
    addView(overlayView)
    dialogLayout = BottomDialogListLayout(context).apply {
      id = View.generateViewId()
      setBackgroundColor(Color.WHITE)
    }
    addView(dialogLayout)
    dividerView = View(context).apply {
      id = View.generateViewId()
      background = LineDrawable(resources.getColor(R.color.very_light_pink))
    }
    addView(dividerView)

    // A semi-transparent black backdrop that dims the screen behind the dialog.
    setBackgroundColor(Color.parseColor("#33000000"))
    dialogLayout.title.text = "费用明细"
    // Folding starts the slide-out animation through the expand setter before the callback runs.
    dialogLayout.closeButton.setOnClickListener {
      expand = false
      onFoldCallback?.invoke()
    }
    // A tap on the dimmed area above the dialog is routed through the close button, so both paths
    // behave the same.
    overlayView.setOnClickListener {
      dialogLayout.closeButton.performClick()
    }
    adapter.register(BookPriceTitle::class.java, BookPriceTitleViewBinder())
    adapter.register(BookPriceItem::class.java, BookPriceItemViewBinder())
    adapter.register(BookPriceOtherItem::class.java, BookPriceOtherItemViewBinder())
    adapter.register(BookPriceItemSum::class.java, BookPriceItemSumViewBinder())
    adapter.register(BookPriceTip::class.java, BookPriceTipViewBinder())
    adapter.register(BookPriceSum::class.java, BookPriceSumViewBinder())
    dialogLayout.recyclerView.apply {
      setPadding(dp(16), paddingTop, dp(16), paddingBottom)
      adapter = this@BookPriceView.adapter
    }
    val set = ConstraintSet()
    set.clone(this)
    // The dialog spans the parent's width, wraps its content in height and is anchored to the
    // parent's bottom edge.
    set.constrainWidth(dialogLayout.id, 0)
    set.constrainHeight(dialogLayout.id, 0)
    set.constrainDefaultHeight(dialogLayout.id, ConstraintSet.WRAP_CONTENT)
    set.constrainPercentHeight(dialogLayout.id, 0.8f)
    set.connect(dialogLayout.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
    set.centerHorizontally(dialogLayout.id, 0)

    set.constrainWidth(overlayView.id, 0)
    set.constrainHeight(overlayView.id, 0)
    // The overlay runs from the parent's top to the dialog's top, so it covers exactly the dimmed
    // area that closes on tap.
    set.centerVertically(overlayView.id, 0, ConstraintSet.TOP, 0, dialogLayout.id, ConstraintSet.TOP, 0, 0f)
    set.centerHorizontally(overlayView.id, 0)

    set.constrainWidth(dividerView.id, 0)
    set.constrainHeight(dividerView.id, dp(1))
    // The divider is drawn last, full width and 1dp high, on the parent's bottom edge.
    set.connect(dividerView.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
    set.centerHorizontally(dividerView.id, 0)

    TransitionManager.beginDelayedTransition(this)
    set.applyTo(this)
  }

  /**
   * Every touch is consumed, so nothing behind the overlay reacts while it is shown.
   */
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    return true
  }
}

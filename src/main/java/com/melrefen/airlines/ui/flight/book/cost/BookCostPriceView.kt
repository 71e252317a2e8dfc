/*
 * Shows a full-size overlay with a scrim at the top and a bottom dialog below it that lists the
 * cost breakdown. Setting expand drives a two-stage animation. Opening fades in the whole view and
 * then slides the dialog up. Closing slides the dialog down and then fades the view out. Callers
 * fill the list through setItems, using only the item classes registered in init. The close button
 * and a scrim tap both set expand to false and then call onFoldCallback.
 */
package com.melrefen.airlines.ui.flight.book.cost

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.common.BottomDialogListLayout
import com.melrefen.airlines.model.flight.Product
import com.zalnolia.hnairlib.utils.dpToPx

import wendu.dsbridge.R

class BookCostPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var expand = false
        set(value) {
            // The animation runs only when the value changes, so setting the current value again
            // does nothing.
            if (field != value) {
                field = value
                animateExpand(value)
            }
        }

    // 折叠回调
    var onFoldCallback: (() -> Unit)? = null

    // 蒙层
    private val scrimView: View = View(context).apply {
        id = View.generateViewId()
        // Inside apply, addView resolves to this ConstraintLayout. Because property initializers
        // run in order, the scrim is added before the dialog and sits below it in drawing order.
        addView(this)
    }

    private val dialogLayout = BottomDialogListLayout(context).apply {
        id = View.generateViewId()
        setBackgroundResource(R.drawable.bg_round_dialog)
        outlineProvider = ViewOutlineProvider.BACKGROUND
        clipToOutline = true
        showTitleDivider = true
        titleDividerHeight = 1.dpToPx()
        titleShadowDrawableRes = com.zalnolia.melrefen.R.drawable.ticket_book__price_detail_title_divider
        recyclerViewTopSpacing = 10.dpToPx()
        contentBottomSpacing = 10.dpToPx()
        this@BookCostPriceView.addView(this)
    }

    private val adapter = MultiTypeAdapter()

    companion object {}

    init {
        // Sets a translucent black backdrop behind the dialog.
        setBackgroundColor(Color.parseColor("#33000000"))

        // 设置标题
        dialogLayout.title.text = "费用明细"

        // 设置关闭按钮回调
        dialogLayout.closeButton.setOnClickListener {
            expand = false
            // onFoldCallback runs even when expand was already false.
            onFoldCallback?.invoke()
        }

        // 设置蒙层点击回调
        scrimView.setOnClickListener {
            // 关闭弹窗逻辑
            dialogLayout.closeButton.performClick()
        }

        // Each item passed to setItems must be one of these classes, so that a binder can be found
        // for it.
        adapter.register(BookPriceSet::class.java, BookTicketPriceBinder())
        adapter.register(BookActivity::class.java, BookTicketActivityBinder())
        adapter.register(BookInsurance::class.java, BookTicketInsuranceBinder())
        adapter.register(BookItem::class.java, BookTicketItemBinder())
        adapter.register(BookProduct::class.java, BookTicketProductBinder())
        adapter.register(Product::class.java, BookProductItem())
        adapter.register(BookAdditionalCharge::class.java, BookTicketAdditionalBinder())

        dialogLayout.recyclerView.apply {
            setBackgroundColor(Color.TRANSPARENT)
            clipToPadding = false
            isNestedScrollingEnabled = true
            setPadding(
                10.dpToPx(),
                paddingTop,
                10.dpToPx(),
                paddingBottom
            )
            this.adapter = this@BookCostPriceView.adapter
            addItemDecoration(
                DividerItemDecoration(
                    context, DividerItemDecoration.VERTICAL
                ).apply {
                    setDrawable(context.getDrawable(R.drawable.home_divider)!!)
                })
            // 更新最大高度
            updateMaxHeight()
        }

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        // 设置对话框布局约束
        constraintSet.constrainWidth(dialogLayout.id, 0)
        constraintSet.constrainHeight(dialogLayout.id, 0)
        constraintSet.constrainDefaultHeight(dialogLayout.id, -2)
        constraintSet.constrainPercentHeight(dialogLayout.id, 0.7f)
        // With ConstraintSet ids (BOTTOM 4, TOP 3, PARENT_ID 0), this pins the dialog's bottom to
        // the parent's bottom. The width and height of 0 make the dialog fill its constraints,
        // with the height limited by the percent setting and by maxHeight.
        constraintSet.connect(dialogLayout.id, 4, 0, 4)
        constraintSet.centerHorizontally(dialogLayout.id, 0)
        // 设置蒙层约束
        constraintSet.constrainWidth(scrimView.id, 0)
        constraintSet.constrainHeight(scrimView.id, 0)
        // The scrim stretches from the parent's top to the dialog's top, so taps above the dialog
        // land on the scrim.
        constraintSet.centerVertically(
            scrimView.id,
            0,
            3,
            0,
            dialogLayout.id,
            3, 0, 0f
        )
        constraintSet.centerHorizontally(scrimView.id, 0)
        // Starting the transition before applyTo animates the change in constraints.
        TransitionManager.beginDelayedTransition(this)
        constraintSet.applyTo(this)
    }

    private fun animateExpand(expand: Boolean) {
        if (expand) {
            // The dialog is hidden first, so that it can slide in only after the backdrop has
            // faded in.
            dialogLayout.visibility = View.INVISIBLE
            val transitionSet = TransitionSet()
                .addTransition(Fade(Fade.IN).setDuration(300))
                .addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        super.onTransitionEnd(transition)
                        val dialogSlideUp = TransitionSet()
                            .addTransition(Slide(Gravity.BOTTOM).setDuration(300))
                        TransitionManager.beginDelayedTransition(dialogLayout, dialogSlideUp)
                        dialogLayout.visibility = View.VISIBLE
                    }
                })
            TransitionManager.beginDelayedTransition(this, transitionSet)
            visibility = View.VISIBLE

        } else {
            val dialogSlideDown = TransitionSet()
                .addTransition(Slide(Gravity.BOTTOM).setDuration(300))
                .addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        super.onTransitionEnd(transition)
                        val transitionSet = TransitionSet()
                            .addTransition(Fade(Fade.OUT).setDuration(300))
                        TransitionManager.beginDelayedTransition(this@BookCostPriceView, transitionSet)
                        // The whole view is set to GONE only after the dialog's slide-down has
                        // finished.
                        visibility = View.GONE
                    }
                })
            TransitionManager.beginDelayedTransition(dialogLayout, dialogSlideDown)
            dialogLayout.visibility = View.GONE
        }
    }

    fun updateMaxHeight() {
        // 设置对话框最大高度为屏幕高度的70%
        val screenHeight = resources.displayMetrics.heightPixels
        dialogLayout.maxHeight = (screenHeight * 0.7f).toInt()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMaxHeight()
    }

    fun setItems(items: List<Any>) {
        adapter.items = items
        // The whole list is replaced and every row is rebound; no diffing is done.
        adapter.notifyDataSetChanged()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 拦截所有触摸事件，防止穿透
        return true
    }
}

/*
 * Shows booking check messages in a dialog that cannot be cancelled. A single message gets one
 * fixed card, and several get a ViewPager2 carousel. Button clicks go to listener, or dismiss the
 * dialog when none is set. In pager mode a button on an unfocused page only scrolls to that page.
 * A continue button on the current page removes that page and every earlier one.
 */
package com.melrefen.airlines.common.bookcheck

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.app.AppCompatDialog
import androidx.viewpager2.widget.ViewPager2
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.api.model.bookcheck.Btn
import com.melrefen.airlines.api.model.bookcheck.CheckMessage
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.dpToPx

class BookCheckDialog(context: Context, private val messages: List<CheckMessage>) : AppCompatDialog(context, R.style.MelrefenDialogStyle_BookCheck) {

  /**
   * Mutable copy backing the adapter; removals shrink it while messages keeps its size, so
   * isSingle never changes.
   */
  private val messageList: MutableList<CheckMessage> = messages.toMutableList()
  private lateinit var pager: ViewPager2
  private lateinit var adapter: MultiTypeAdapter
  private fun isSingle() = messages.size == 1
  var listener: ResponseDialogListener? = null

  /**
   * In single mode pager is never initialized, and the isSingle check keeps this getter from
   * touching it.
   */
  val currentMessage: CheckMessage
    get() = if (isSingle()) messageList.first() else messageList[pager.currentItem]
  private fun createButtonClickHandler(): (CheckMessage, Btn) -> Unit {
    return { message: CheckMessage, btn: Btn ->
      val confirmIndex = messageList.indexOf(message)
      val currentItem = pager.currentItem
      // Debug message; it is built but not output.
      "currentItem:$currentItem, confirmIndex:$confirmIndex"
        // A button on a partly visible neighbour page first only brings that page into focus.
        if (confirmIndex != pager.currentItem) {
          pager.setCurrentItem(confirmIndex)
        } else {
          // The last page, or any nextType other than continue, ends the flow, and dismiss runs
          // when listener is null.
          if (messageList.lastIndex == confirmIndex || btn.nextType != "continue") {
            listener?.onButtonClick(this, btn) ?: dismiss()
          } else {
            (confirmIndex downTo 0).forEach { messageList.removeAt(it) }
            adapter.notifyItemRangeRemoved(0, confirmIndex + 1)
            pager.setCurrentItem(0, false)
          }
        }
    }
  }

    private val selectionHandler: (CheckMessage) -> Unit = { message ->
        pager.setCurrentItem(messageList.indexOf(message))
    }

    private fun setupPager() {
    adapter = MultiTypeAdapter().apply {
        register(CheckMessage::class.java, CheckMessagesBinder(selectionHandler, createButtonClickHandler()))
        items = messageList
            }
    pager.adapter = adapter
    }

  init {
    if (isSingle()) {
      // Side margin is half the width left by the fraction; e.g. 0.8 on 1080 px gives (0.2 × 1080)
      // / 2 = 108 px.
      val width = ((1 - context.resources.getFraction(R.fraction.dialog_window_width_percent, 1, 1)) *
              context.resources.displayMetrics.widthPixels / 2 ).toInt()
      val card = context.buildCard(width)
      card.layoutParams = card.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
      card.bindMessage(messages.first(), { }, { message: CheckMessage, btn: Btn ->
        listener?.onButtonClick(this, btn) ?: dismiss()
      }, true)
      this.setContentView(card)
    } else {
      pager = ViewPager2(context).apply {
        offscreenPageLimit = 1
        setPageTransformer(CarouselTransformer(context))
      }.also { it.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT) }
      setContentView(pager)
      setupPager()
    }
    this.setCancelable(false)
    this.setCanceledOnTouchOutside(false)
    window?.apply {
      setBackgroundDrawableResource(R.color.transparent)
      val height = context.resources.displayMetrics.heightPixels
      // Single mode takes 80% of the screen height; pager mode takes 50% plus 80 dp.
      setLayout(
          MATCH_PARENT,
          if (isSingle()) (height * 0.8F).toInt() else (height * 0.5F).toInt() + 80.dpToPx()
      )
      setGravity(Gravity.CENTER_VERTICAL)
      setDimAmount(0.2F)
    }
  }
}

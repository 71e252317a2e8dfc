/*
 * Card helpers: buildCard makes an elevated card with equal side margins and fixed vertical
 * margins, and bindMessage fills a card from a CheckMessage and routes its clicks.
 */
@file:JvmName("BookCheckDialogKt")

package com.melrefen.airlines.common.bookcheck

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.melrefen.airlines.api.model.bookcheck.Btn
import com.melrefen.airlines.api.model.bookcheck.CheckMessage
import com.zalnolia.hnairlib.utils.dpToPx

fun CheckMessageCard.bindMessage(
  message: CheckMessage,
  onClickMessage: (CheckMessage) -> Unit,
  onClickBtn: (CheckMessage, Btn) -> Unit,
  isSingle: Boolean = false
) {
  checkMessageView.addContentView(message.message ?: "", isSingle, message.isLast)
  checkMessageView.refreshButtons(message.resultDialog.btn, message.isLast)
  // The callback captures this message, so the handler learns which message the pressed button
  // belongs to.
  checkMessageView.onClickBtn = {
    onClickBtn(message, it)
  }
  // A tap on the card body reports the message, which the dialog's pager uses to scroll to it.
  setOnClickListener {
    onClickMessage(message)
  }
}

fun Context.buildCard(leftMargin: Int = 48.dpToPx()): CheckMessageCard {
  return CheckMessageCard(this).apply {
    cardElevation = 20.dpToPx().toFloat()
    layoutParams = FrameLayout.LayoutParams(
        MATCH_PARENT,
        MATCH_PARENT
    ).apply {
      // One value serves as both the left and right margin, so the card stays horizontally
      // centred.
      this.leftMargin = leftMargin
      this.topMargin = 40.dpToPx()
      this.rightMargin = leftMargin
      this.bottomMargin = 40.dpToPx()
      this.gravity = Gravity.CENTER
    }
  }

}

/*
 * Builds, but does not show, a two-button HTML tip dialog from a DefaultBookTip's content: detail
 * becomes the body, title supplies the button labels, and link is opened through H5Router on
 * confirm.
 */
package com.melrefen.airlines.ui.user

import android.app.Activity
import com.melrefen.airlines.common.AppDialogV2
import com.melrefen.airlines.h5.H5Router
import com.zalnolia.melrefen.R

fun Activity.createDefaultBookTipDialog(tip: DefaultBookTip): AppDialogV2 {
  val appDialog = AppDialogV2(this).apply {
    setContentHtml(tip.getContent().detail.orEmpty())
    // The title is split on commas and trimmed, so "Later , Go" yields Later and Go; a missing or
    // blank item falls back to the default resource string.
    val btnList =
      tip.getContent().title?.split(",")?.map { it.trim() }.orEmpty()
    setLeftButtonText(
      btnList.getOrNull(0)?.ifBlank { null } ?:
        getString(R.string.flight__detial_think)
    )
    setRightButtonText(
      btnList.getOrNull(1)?.ifBlank { null } ?:
        getString(wendu.dsbridge.R.string.dialog_to_buy_wifi_btn_text)
    )
    setLeftButtonVisible(true)
    setCloseVisible(false)
    setClickListener(object : AppDialogV2.OnClickListener {
      override fun onConfirmBtnClick(): Boolean {
        // A blank or null link skips navigation, but true is returned either way.
        if (!tip.getContent().link.isNullOrBlank()) {
          H5Router.createNav(context, tip.getContent().link.orEmpty()).start()
        }
        return true
      }
      override fun onCancelBtnClick(): Boolean = true
    })
  }
  return appDialog
}

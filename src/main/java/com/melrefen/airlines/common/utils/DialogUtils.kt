/*
 * Builds the app's AppDialog in two configurations. One is a two-button prompt whose confirm
 * button opens the app's settings. The other is a non-cancellable dialog with a single left
 * button.
 */
package com.melrefen.airlines.common.utils

import android.app.Dialog
import android.content.Context

import com.melrefen.airlines.common.AppDialog
import com.zalnolia.hnairlib.utils.IntentUtils

import wendu.dsbridge.R

object DialogUtils {
    @JvmStatic
    fun showAppSettingsDialog(
        context: Context,
        content: String
    ): Dialog {
        // Only builds the dialog; it does not call show, so the caller has to show it.
        return appSettingsDialog(context, content)
    }

    @JvmStatic
    @JvmOverloads
    fun appSettingsDialog(
        context: Context,
        content: String,
        onCancel: (dialog: Dialog) -> Unit = {}
    ): Dialog {
        val dialog = AppDialog(context)
        dialog.setCloseVisible(false)
        dialog.setLeftVisible(true)
        dialog.setRightVisible(true)
        dialog.setHtmlContent(content)
        dialog.setLeftText(context.getString(R.string.cancel))
        dialog.setRightText(context.getString(R.string.go_setting))
        dialog.setClickListener(object : AppDialog.OnClickListener {
            override fun onCancelBtnClick(): Boolean {
                // The cancel callback receives the dialog itself, so the caller can act on it.
                onCancel(dialog)
                return false
            }

            override fun onConfirmBtnClick(): Boolean {
                // The confirm button opens this app's settings screen through IntentUtils.
                IntentUtils.openAppSettings(context)
                return true
            }
        })
        return dialog
    }

    @JvmStatic
    fun showKnownDialog(context: Context, content: String): AppDialog {
        // The dialog cannot be dismissed by back or an outside tap. Only the left button is
        // visible, and the dialog is shown before it is returned.
        val dialog = AppDialog.create(context, content)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCloseVisible(false)
        dialog.setLeftVisible(true)
        dialog.setLeftText(context.getString(R.string.ticket_book__query_result__i_known_text))
        dialog.setRightVisible(false)
        dialog.show()
        return dialog
    }
}

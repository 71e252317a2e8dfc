/*
 * Shows a transparent-styled dialog built from a PlusMemberTip, whose info supplies the body text,
 * the comma-separated button labels and a link. The window width is the screen width scaled by a
 * fraction resource. The buy button opens the link through H5Router and then dismisses. Cancel
 * notifies the listener and then dismisses. The view fields are public, so callers can adjust them
 * after construction.
 */
package com.melrefen.airlines.ui.flight.detail.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.melrefen.airlines.h5.H5Router
import com.zalnolia.hnairlib.component.BaseDialog
import wendu.dsbridge.R

class PlusMemberTipDialog(
    context: Context,
    plusMemberTip: PlusMemberTip
) :
    BaseDialog(context, R.style.MelrefenDialogStyle_Transparent) {

    private var listener: OnClickListener? = null

    private fun inflateLayout(context: Context): View {
        return View.inflate(context, com.zalnolia.melrefen.R.layout.book_detail_plus_member_hint_dialog, null)
    }

    val contentText: TextView
    val cancelButton: Button
    val buyButton: Button

    init {
        setContentView(inflateLayout(context))
        window?.let { window ->
            window.attributes = window.attributes.apply {
                // getFraction with base 1 returns the resource's plain fraction, and the truncated
                // product becomes the window width.
                width = (context.resources.displayMetrics.widthPixels *
                                context.resources.getFraction(
                                    R.fraction.dialog_window_width_percent_96,
                                    1,
                                    1
                                )).toInt()
            }
        }

        // Part 0 labels cancel and part 1 labels buy. For example, "No,Yes" sets both, while a
        // missing part or a null title leaves the layout's own text.
        val buttonConfigText = plusMemberTip.info.title?.split(",")

        contentText = findViewById(com.zalnolia.melrefen.R.id.tvContent)
        contentText.text = plusMemberTip.info.detail

        cancelButton =
            findViewById<Button>(com.zalnolia.melrefen.R.id.cancelButton).apply {
                text = buttonConfigText?.getOrNull(0) ?: text
            }
        cancelButton.setOnClickListener { dialog ->
            listener?.onConfirmBtnClick()
            dismiss()
        }
        buyButton = findViewById<Button>(com.zalnolia.melrefen.R.id.buyButton).apply {
            text = buttonConfigText?.getOrNull(1) ?: text
        }
        buyButton.setOnClickListener {
            // Without a link the tap only dismisses the dialog.
            plusMemberTip.info.link?.let {
                H5Router.createNav(context, url = it).start()
            }
            dismiss()
        }
    }


    interface OnClickListener {
        fun onConfirmBtnClick()
    }
}


/**
 * Uses the Activity as the dialog's context.
 */
fun Activity.createPlusMemberTipDialog(plusMemberTip: PlusMemberTip): PlusMemberTipDialog {
    return PlusMemberTipDialog(this, plusMemberTip)
}

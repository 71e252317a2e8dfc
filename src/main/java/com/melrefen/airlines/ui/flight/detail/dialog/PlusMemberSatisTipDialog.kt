/*
 * Shows a transparent-styled dialog built from a PlusMemberSatisTip, whose info supplies the body
 * text, the button labels and a link. The window width is the screen width scaled by a fraction
 * resource. The buy button opens the link through H5Router and then dismisses. Cancel notifies the
 * listener and then dismisses. An Activity extension builds the dialog with that Activity as its
 * context.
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

class PlusMemberSatisTipDialog(
    context: Context,
    plusMemberSatisTip: PlusMemberSatisTip
) :
    BaseDialog(context, R.style.MelrefenDialogStyle_Transparent) {

    private var listener: OnClickListener? = null

    private fun inflateLayout(context: Context): View {
        return View.inflate(context, com.zalnolia.melrefen.R.layout.book_detail_plus_member_satis_hint_dialog, null)
    }

    private val contentText: TextView
    private val cancelButton: Button
    private val buyButton: Button

    init {
        setContentView(inflateLayout(context))
        window?.let { window ->
            window.attributes = window.attributes.apply {
                // getFraction with base 1 returns the resource's plain fraction, which scales the
                // screen width; toInt truncates the result.
                width = (context.resources.displayMetrics.widthPixels *
                                context.resources.getFraction(
                                    R.fraction.dialog_window_width_percent_100,
                                    1,
                                    1
                                )).toInt()
            }
        }

        // Labels come from a comma-separated title: part 0 for cancel and part 1 for buy. For
        // example, "Later,Join" sets both. "Later" sets only cancel, and buy keeps its layout
        // text. A null title keeps both layout texts.
        val buttonConfigText = plusMemberSatisTip.info.title?.split(",")

        contentText = findViewById(com.zalnolia.melrefen.R.id.tv_plus_member_content)
        contentText.text = plusMemberSatisTip.info.detail

        cancelButton =
            findViewById<Button>(com.zalnolia.melrefen.R.id.dlcb_plus_member_cancel).apply {
                text = buttonConfigText?.getOrNull(0) ?: text
            }
        cancelButton.setOnClickListener { dialog ->
            listener?.onConfirmBtnClick()
            dismiss()
        }
        buyButton = findViewById<Button>(com.zalnolia.melrefen.R.id.dlcb_plus_member_buy).apply {
            text = buttonConfigText?.getOrNull(1) ?: text
        }
        buyButton.setOnClickListener {
            // A null link skips navigation, but the dialog is still dismissed.
            plusMemberSatisTip.info.link?.let {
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
fun Activity.createPlusMemberSatisTipDialog(plusMemberSatisTip: PlusMemberSatisTip): PlusMemberSatisTipDialog {
    return PlusMemberSatisTipDialog(this, plusMemberSatisTip)
}

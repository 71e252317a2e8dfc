/*
 * Popup built from the prebook receipt help layout, showing the given HTML content with clickable
 * links. All wiring happens in init, so the popup is ready once constructed; callers then show it
 * with showAtBottom.
 */
package com.melrefen.airlines.ui.flight.book

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.base.CommonPopup
import com.zalnolia.hnairlib.utils.Html

@StabilityInferred(parameters = 0)
class PreBookReceiptHelpPopup(
    context: Context, content: String,
    hideHeader: Boolean = false
) :
    CommonPopup(context, R.layout.ticket_book__prebook_receipt_help_popup) {

    init {
        val closeBtn = popupView.findViewById<ImageView>(R.id.close_btn)
        val titleTv = popupView.findViewById<TextView>(R.id.title_tv)

        // When hidden, the title's parent view is hidden too, and no close listener is set.
        if (hideHeader) {
            closeBtn.visibility = View.GONE
            titleTv.visibility = View.GONE
            (titleTv.parent as? View)?.visibility = View.GONE
        } else {
            closeBtn.setOnClickListener(this::onCloseClick)
        }


        val contentTv: TextView = popupView.findViewById(R.id.content_tv)
        contentTv.text = Html.fromHtmlWithBreaks(content)
        // Without LinkMovementMethod, taps on the links in the HTML text would not be handled.
        contentTv.movementMethod = LinkMovementMethod.getInstance()
        contentTv.setLinksClickable(true)
    }

    fun showAtBottom(view: View) {
        // Skips the call while already showing, so repeated calls do not show the popup twice.
        if (!isShowing) {
            this.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }
}

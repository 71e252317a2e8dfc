/*
 * Shows check messages as HTML in a WebView inside a popup that has a close button. Construction
 * sets a shadow view's height and the content area's minimum height to a third of the screen
 * height. It then joins every message's content into one HTML string and loads it.
 */
package com.melrefen.airlines.ui.flight.book

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import com.melrefen.airlines.api.model.bookcheck.CheckMessage
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.base.CommonPopup
import com.zalnolia.hnairlib.util.DensityUtil
import com.zalnolia.hnairlib.util.ScreenUtil

class TravelTipsPopupWindow(context: Context, list: List<CheckMessage>) :
    CommonPopup(context, R.layout.ticket_book__process__travel_tips_popup) {
    private val webContent = popupView.findViewById<WebView>(R.id.web_content)
    private val contentLayout: LinearLayout

    init {
        popupView.findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            dismiss()
        }
        val shadowBg = popupView.findViewById<View>(wendu.dsbridge.R.id.tv_popup_bg_shadow)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The context must be an Activity here, otherwise the cast throws ClassCastException.
        params.height = ScreenUtil.getScreenHeight(context as Activity) / 3
        shadowBg.layoutParams = params

        contentLayout = popupView.findViewById(R.id.ll_content)
        contentLayout.minimumHeight = (DensityUtil.getScreenHeight(context) / 3).toInt()


        val sb = StringBuilder()

        // A line break follows each message, so contents "A" and "B" become "A<br>B<br>". Content
        // is inserted as-is, so any markup in it is rendered.
        list.forEach {
            sb.append(it.content)
            sb.append("<br>")
        }
        // Both the base URL and the history URL are empty strings.
        webContent.loadDataWithBaseURL("", sb.toString(), "text/html", "UTF-8", "")
    }
}

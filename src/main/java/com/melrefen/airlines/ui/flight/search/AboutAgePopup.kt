/*
 * Popup built from the about_age_desc_popup layout that shows a plain-text title and an
 * HTML-formatted body; callers fill both through the two setters and can dismiss it with the close
 * button.
 */
package com.melrefen.airlines.ui.flight.search

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.base.CommonPopup
import com.zalnolia.hnairlib.utils.Html

class AboutAgePopup(context: Context) :
    CommonPopup(context, R.layout.about_age_desc_popup) {

    private val titleView = popupView.findViewById<TextView>(R.id.about_age_title)
    private val contentView4 = popupView.findViewById<TextView>(R.id.about_age_content)
    private fun onCloseClicked(view: View) {
        this.dismiss()
    }

    init {
        // The close listener is wired once at construction, so callers never need to register one
        // themselves.
        popupView.findViewById<View>(R.id.closeBtn).setOnClickListener(this::onCloseClicked)
    }

    fun setContentHtml(content: String) {
        contentView4.text = Html.fromHtmlWithBreaks(content)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }
}

package com.melrefen.airlines.ui.flight.resultmile

import android.content.Context
import android.widget.TextView
import com.zalnolia.hnairlib.base.CommonPopup
import com.zalnolia.melrefen.R

/**
 * Full-screen popup that shows a policy text under a title; a tap on the shadow or on the close
 * text dismisses it.
 */
class PolicyDetailPopup(context: Context) : CommonPopup(context, R.layout.popup_policy_detail) {

    private val titleView: TextView = contentView.findViewById(R.id.tv_policy_title)
    private val contentTextView: TextView = contentView.findViewById(R.id.tv_policy_content)

    init {
        contentView.findViewById<TextView>(R.id.tv_policy_close).setOnClickListener { dismiss() }
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setContent(content: CharSequence?) {
        contentTextView.text = content
    }
}

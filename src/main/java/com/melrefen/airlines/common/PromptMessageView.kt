/*
 * Builds a prompt view from one of two layouts chosen by isInter, with fixed vertical padding and
 * a search-button label. Tapping the view finishes the activity found from the context.
 */
package com.melrefen.airlines.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.dpToPx
import com.zalnolia.hnairlib.utils.findActivity

class PromptMessageView {

  companion object {

    @JvmStatic
    fun create(context: Context, isInter: Boolean): View {
      // With a null parent, the inflated root's own layout params are not applied, so the caller
      // sets them when adding the view.
      val rootView = LayoutInflater.from(context).inflate(if (isInter)
        R.layout.prompt_search_schedule else R.layout.prompt_search_other_flight, null, false)
      val topPadding = 24.dpToPx()
      val bottomPadding = 5.dpToPx()
      rootView.setPadding(
        rootView.paddingLeft,
        topPadding,
        rootView.paddingRight,
        bottomPadding
      )
      val textButton = rootView.findViewById<TextView>(R.id.searchButton)
      textButton.setText(R.string.ticket_book__search_result_empty_data_tip_search_other)
      // The listener sits on the root view, not the button, so a tap anywhere closes the activity.
      rootView.setOnClickListener {
        closeActivity(context, it)
      }
      return rootView
    }

    private fun closeActivity(context: Context, view: View) {
      val activity = context.findActivity()
      activity?.finish()
    }
  }

}

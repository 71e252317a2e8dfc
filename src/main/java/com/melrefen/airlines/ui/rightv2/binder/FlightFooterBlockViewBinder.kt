/*
 * Shows a FooterBlock's text as HTML in an HrefTextView and routes taps on its links. Binding
 * parses item.text with Html.fromHtmlWithBreaks and hides the view when the text is blank. The
 * click listener is set once per holder in init, so it stays in place across rebinds and reads the
 * URL from the tapped span, not from the item.
 */
package com.melrefen.airlines.ui.rightv2.binder

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.ui.flight.detailmile.table.FooterBlock
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.utils.IntentUtils
import com.zalnolia.hnairlib.view.HrefTextView

class FlightFooterBlockViewBinder :
  ItemViewBinder<FooterBlock, FlightFooterBlockViewBinder.ViewHolder>() {
  override fun onCreateViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
  ): FlightFooterBlockViewBinder.ViewHolder {
    return FlightFooterBlockViewBinder.ViewHolder(
      inflater.inflate(R.layout.booking__flight_footer_block, parent, false)
    )
  }

  override fun onBindViewHolder(
    holder: FlightFooterBlockViewBinder.ViewHolder,
    item: FooterBlock
  ) {
    // Empty or whitespace-only text hides the view; setting it visible in the other branch
    // restores a recycled holder that an earlier item had hidden.
    if (item.text.isNotBlank()) {
      holder.textView.setText(
        Html.fromHtmlWithBreaks(item.text),
        holder.textView
      )
      holder.textView.isVisible = true
    } else {
      holder.textView.isVisible = false
    }
  }

  class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textView: HrefTextView = view.findViewById(R.id.htv_footer_block)

    init {
      textView.setHrefOnClickListener { linkView, clickedSpan ->
        val link = clickedSpan.url ?: return@setHrefOnClickListener
        if (link.isBlank()) return@setHrefOnClickListener
        // App deep links are tried first. Other URLs go to DeepLinkUtil.openUrl, and only when
        // that returns false does the external browser open. With no else branch, a successful
        // openUrl ends the handling.
        when {
          DeepLinkUtil.isHnaAppLink(link) ->
            DeepLinkUtil.openHnaDeepLink(linkView.context, Uri.parse(link))

          !DeepLinkUtil.openUrl(linkView.context, link, false, true) ->
            IntentUtils.openUrlInBrowser(linkView.context, link)
        }
      }
    }
  }
}

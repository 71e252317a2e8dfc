/*
 * Binds a TableFooter's HTML text to the tableFooterView HrefTextView and hides it when the text
 * is blank. Link taps follow the same order as FlightFooterBlockViewBinder: app deep links first,
 * then DeepLinkUtil.openUrl, then the external browser.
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
import com.melrefen.airlines.ui.flight.detailmile.table.TableFooter
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.utils.IntentUtils
import com.zalnolia.hnairlib.view.HrefTextView

/**
 * 显示 footer 文案，支持富文本解析和链接点击。
 */
class FlightTableFooterViewBinderV2 :
  ItemViewBinder<TableFooter, FlightTableFooterViewBinderV2.ViewHolder>() {
  override fun onCreateViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
  ): ViewHolder {
    return ViewHolder(inflater.inflate(R.layout.booking__flight_table_footer_v2, parent, false))
  }

  override fun onBindViewHolder(holder: ViewHolder, item: TableFooter) {
    // The isVisible assignment in both branches resets recycled holders, so a blank footer never
    // leaves an earlier footer's text showing.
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
    val textView: HrefTextView = view.findViewById(R.id.tableFooterView)

    init {
      // The listener is set once when the holder is created and reads the URL from the tapped
      // span, so rebinding needs no listener changes.
      textView.setHrefOnClickListener { linkView, clickedSpan ->
        val link = clickedSpan.url ?: return@setHrefOnClickListener
        if (link.isBlank()) return@setHrefOnClickListener
        when {
          DeepLinkUtil.isHnaAppLink(link) ->
            DeepLinkUtil.openHnaDeepLink(linkView.context, Uri.parse(link))

          // The browser fallback runs only when openUrl reports that it did not handle the link.
          !DeepLinkUtil.openUrl(linkView.context, link, false, true) ->
            IntentUtils.openUrlInBrowser(linkView.context, link)
        }
      }
    }
  }
}

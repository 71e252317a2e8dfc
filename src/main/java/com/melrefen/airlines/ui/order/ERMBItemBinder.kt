/*
 * Binds a PayTypeItem to a payment row in a multitype RecyclerView list. The ViewHolder finds its
 * views once and sends taps on links inside the description text to handleLinkClick.
 * onBindViewHolder maps the item's loading and error flags to the row's look and behaviour: in
 * either state the row ignores taps, hides the check image, and shows a spinner or a refresh icon.
 * Tapping the refresh icon calls retryAction. In the normal state, a row tap hands the bound item
 * to onItemClick.
 */
package com.melrefen.airlines.ui.order

import android.content.Context
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.api.model.pay.PayTypeItem
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.ksp.annotation.SingleClick
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.IntentUtils
import com.zalnolia.hnairlib.view.HrefTextView
import wendu.dsbridge.R as DsR

class ERMBItemBinder(
    val onItemClick: (item: PayTypeItem) -> Unit,
    val retryAction: () -> Unit,
    val context: Context
) : ItemViewBinder<PayTypeItem, ERMBItemBinder.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set on every bind to the item the row is currently showing.
         */
        var payItem: PayTypeItem? = null
        val popularFlag: ImageView =
            itemView.findViewById(R.id.popularFlag)
        val payIcon: ImageView =
            itemView.findViewById(R.id.payIcon)
        val payName: TextView =
            itemView.findViewById(R.id.payName)
        val payTag: TextView =
            itemView.findViewById(R.id.payTag)
        val payDesc: HrefTextView =
            itemView.findViewById(R.id.payDesc)
        val progressBar: ProgressBar =
            itemView.findViewById(R.id.progressBar)
        val refreshImg: ImageView =
            itemView.findViewById(R.id.refreshImg)
        val divider: View =
            itemView.findViewById(R.id.divider)

        init {
            // Registered once per holder, so link handling survives rebinding; the span's URL is
            // read at tap time.
            payDesc.setHrefOnClickListener { view, span ->
                handleLinkClick(view, span)
            }
        }

        private fun handleLinkClick(view: View, span: HrefTextView.MyURLSpan) {
            val link = span.url
            // A null or blank URL is ignored.
            if (link.isNullOrBlank()) {
                return
            }
            // App deep links go straight to openHnaDeepLink. Other links go to
            // DeepLinkUtil.openUrl first, and only if it returns false are they opened in the
            // external browser.
            if (DeepLinkUtil.isHnaAppLink(link)) {
                DeepLinkUtil.openHnaDeepLink(view.context, Uri.parse(link))
            } else if (DeepLinkUtil.openUrl(view.context, link, false, true)) {
                return
            } else {
                IntentUtils.openUrlInBrowser(view.context, link)
            }
        }

    }


    override fun onBindViewHolder(holder: ViewHolder, item: PayTypeItem) {
        holder.payItem = item
        // A new listener is set on each bind and captures this item, so a recycled holder never
        // acts on a previous item.
        holder.itemView.setOnClickListener {
            if (!item.isLoading && !item.isError) {
                onItemClick(item)
            }
        }
        holder.popularFlag.isVisible = !item.isLoading && !item.isError
        // Null-safe string comparison: only the value "1" selects the checked image; null or any
        // other value shows the unchecked one.
        if ("1" == item.isPromt) {
            holder.popularFlag.setImageResource(DsR.drawable.checkbox_checked)
        } else {
            holder.popularFlag.setImageResource(DsR.drawable.checkbox_unchecked)
        }
        holder.payIcon.setImageResource(DsR.drawable.icon_pay_order_popup_ecny)
        // A null or blank name falls back to a fixed label.
        holder.payName.text =
            item.name?.takeIf { it.isNotBlank() } ?: "数字人民币"
        holder.payTag.text = item.title
        holder.payTag.isVisible = !item.title.isNullOrBlank()
        // A null detail is parsed as empty text, and the view is then hidden below.
        holder.payDesc.setText(Html.fromHtml(item.detail ?: ""), holder.payDesc)
        holder.payDesc.isVisible = !item.detail.isNullOrBlank()
        holder.progressBar.isVisible = item.isLoading
        holder.refreshImg.isVisible = item.isError
        // Replaced on every bind; retryAction receives no item, so the retry is not tied to this
        // row's data.
        holder.refreshImg.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(v: View?) {
                retryAction()
            }
        })
        holder.divider.isVisible = item.isShowDivider

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.pay_type_item_ermb_currency, parent, false))
    }
}

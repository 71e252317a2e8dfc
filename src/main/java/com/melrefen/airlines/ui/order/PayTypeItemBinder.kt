/*
 * Binds a PayTypeItem to a payment option row with a checkbox-style flag, an icon, a name, a tag,
 * a divider and an HTML description with tappable links. A row click passes the bound item to
 * onItemClick. A link tap opens a recognized app deep link, otherwise tries DeepLinkUtil.openUrl,
 * and falls back to the system browser.
 */
package com.melrefen.airlines.ui.order

import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.api.model.pay.PayTypeItem
import com.melrefen.airlines.common.DeepLinkUtil
import com.zalnolia.hnairlib.utils.IntentUtils
import com.zalnolia.hnairlib.view.HrefTextView
import com.zalnolia.hnairlib.wrap.GlideWrap
import wendu.dsbridge.R

class PayTypeItemBinder(
    val onItemClick: (item: PayTypeItem?) -> Unit
) : ItemViewBinder<PayTypeItem, PayTypeItemBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: PayTypeItem) {
        holder.item = item
        // Only the exact string "1" shows the checked drawable; any other value, null included,
        // shows the unchecked one.
        if ("1" == item.isPromt) {
            // Drawables come from the imported wendu.dsbridge.R, while the layout and ids use
            // com.zalnolia.melrefen.R by full name.
            holder.popularFlagView.setImageResource(R.drawable.checkbox_checked)
        } else {
            holder.popularFlagView.setImageResource(R.drawable.checkbox_unchecked)
        }
        // Blank or null names become null, so the when below uses a built-in label for each type
        // code. For example, type "1" with a name of "  " shows the WeChat Pay label.
        val itemName = item.name.takeIf { !it.isNullOrBlank() }
        item.icon?.let {
            GlideWrap.setBackgroundImage(holder.payIconView, it, R.drawable.loading_circle)
        }
        // Types "0" and "9" share the Alipay fallback, and an unknown type with no name shows an
        // empty string.
        holder.payNameView.text = when (item.type) {
            "0", "9" -> itemName ?: "支付宝支付"
            "1" -> itemName ?: "微信支付"
            "2" -> itemName ?: "银联支付"
            "13" -> itemName ?: "招行支付"
            "22" -> itemName ?: "钱包支付"
            "29" -> itemName ?: "民生聚合云闪付支付"
            "30" -> itemName ?: "民生聚合支付宝支付"
            else -> itemName ?: ""
        }
        holder.payTagView.text = item.title
        holder.payTagView.visibility =
            if (item.title.isNullOrBlank()) View.GONE else View.VISIBLE
        // A null detail is parsed as an empty string, so fromHtml always gets text; the blank
        // check below then hides the view.
        holder.payDescView.setText(Html.fromHtml(item.detail ?: ""), holder.payDescView)
        holder.payDescView.visibility =
            if (item.detail.isNullOrBlank()) View.GONE else View.VISIBLE
        holder.dividerView.visibility =
            if (item.isShowDivider) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(com.zalnolia.melrefen.R.layout.pay_type_item_view, parent, false))

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        // Assigned in onBindViewHolder and read by the click handlers, so those handlers rely on a
        // bind having happened.
        lateinit var item: PayTypeItem
        val popularFlagView: ImageView = view.findViewById(com.zalnolia.melrefen.R.id.popularFlag)
        val payIconView: TextView = view.findViewById(com.zalnolia.melrefen.R.id.payIcon)
        val payNameView: TextView = view.findViewById(com.zalnolia.melrefen.R.id.payName)
        val payTagView: TextView = view.findViewById(com.zalnolia.melrefen.R.id.payTag)
        val payDescView: HrefTextView = view.findViewById(com.zalnolia.melrefen.R.id.payDesc)
        val dividerView: View = view.findViewById(com.zalnolia.melrefen.R.id.divider)

        init {
            view.setOnClickListener {
                // Here this is the enclosing ViewHolder, because the listener lambda has no
                // receiver of its own.
                onClick(this)
            }
            payDescView.setHrefOnClickListener { view: View, span ->
                onDescLinkClick(view, span)
            }
        }

        private fun onClick(holder: ViewHolder) {
            onItemClick(holder.item)
        }

        private fun onDescLinkClick(view: View, span: HrefTextView.MyURLSpan) {
            val url = span.url;
            // Spans without a url are ignored.
            if (url.isNullOrBlank()) {
                return
            }
            // The browser is used only when the link is not an app deep link and openUrl returns
            // false.
            if (DeepLinkUtil.isHnaAppLink(url)) {
                DeepLinkUtil.openHnaDeepLink(view.context, Uri.parse(url))
            } else if (
                !DeepLinkUtil.openUrl(view.context, url, false, true)
            ) {
                IntentUtils.openUrlInBrowser(view.context, url)
            }
        }
    }
}

/*
 * Renders one ERMBWallet row in a MultiType payment list and reports taps on it. onBindViewHolder
 * stores the item in the holder, sets the name, picks the row's background, divider and add icon,
 * then loads the wallet icon. The click listener is attached once per holder and reads the
 * holder's wallet field at tap time, so it forwards the item bound most recently, through the
 * caller-supplied onWalletClick.
 */
package com.melrefen.airlines.ui.order

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.api.eye.model.pay.ERMBWallet
import com.melrefen.airlines.ksp.annotation.SingleClick
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.wrap.GlideWrap

import wendu.dsbridge.R

class ERMBBankItemBinder(
    val onWalletClick: (ERMBWallet?) -> Unit,
    val context: Context
) : ItemViewBinder<ERMBWallet, ERMBBankItemBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: ERMBWallet) {
        holder.wallet = item
        // A null, empty or whitespace-only walletName falls back to the fixed default label.
        holder.payName.text = item.walletName?.takeIf { it.isNotBlank() } ?: "数字人民币"
        // The "OTHER" entry gets the bottom background, no divider and the add icon, an isFirst
        // entry gets the top background, and every other entry gets the middle one. Each branch
        // sets all three views because holders are recycled and would otherwise keep a previous
        // row's state.
        if (item.walletId == "OTHER") {
            holder.divider.visibility = View.GONE
            holder.itemContainer.background = context.resources.getDrawable(R.drawable.bg_pay_order_ermb_item_bottom)
            holder.walletAddIcon.visibility = View.VISIBLE
        } else if (item.isFirst) {
            holder.walletAddIcon.visibility = View.GONE
            holder.divider.visibility = View.VISIBLE
            holder.itemContainer.background = context.resources.getDrawable(R.drawable.bg_pay_order_ermb_item_top)
        } else {
            holder.walletAddIcon.visibility = View.GONE
            holder.divider.visibility = View.VISIBLE
            holder.itemContainer.background = context.resources.getDrawable(R.drawable.bg_pay_order_ermb_item_middle)
        }
        GlideWrap.loadImageWithPlaceholder(holder.payIcon, item.walletIcon, 0)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(com.zalnolia.melrefen.R.layout.pay_type_item_ermb_bank, group, false))

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val payIcon: ImageView = view.findViewById(com.zalnolia.melrefen.R.id.payIcon)
        val walletAddIcon = view.findViewById<ImageView>(com.zalnolia.melrefen.R.id.iconWalletAdd)
        val payName: TextView = view.findViewById(com.zalnolia.melrefen.R.id.payName)
        val payTag: TextView = view.findViewById(com.zalnolia.melrefen.R.id.payTag)
        val payDesc: TextView = view.findViewById(com.zalnolia.melrefen.R.id.payDesc)
        val itemContainer: View = view.findViewById(com.zalnolia.melrefen.R.id.itemView)
        val divider: View = view.findViewById(com.zalnolia.melrefen.R.id.divider)
        // Null until the first bind, so a tap before binding passes null to onWalletClick.
        var wallet: ERMBWallet? = null

        init {
            view.setOnClickListener(object : View.OnClickListener {
                @SingleClick
                override fun onClick(v: View?) {
                    // Ignore clicks repeated within one second
                    if (Utils.isRepeatClick(v, 1000L)) {
                        return
                    }
                    onWalletClick(wallet)
                }
            })
        }
    }
}

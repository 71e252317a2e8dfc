/*
 * Binds a PayTypeExtra to a row that holds a more-types view and a tip line, and hides each one
 * when it does not apply. A click anywhere on the row invokes the onMoreClick callback, but only
 * when the bound extra has more types.
 */
package com.melrefen.airlines.ui.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R

class PayTypeExtraBinder(val onMoreClick: () -> Unit) :
    ItemViewBinder<PayTypeExtra, PayTypeExtraBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, extra: PayTypeExtra) {
        holder.extra = extra
        holder.moreTypeView.visibility = if (extra.hasMoreType) View.VISIBLE else View.GONE
        holder.payTipView.text = extra.payTip
        // The text is always set, but a null or blank tip hides the view.
        holder.payTipView.visibility =
            if (extra.payTip.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.pay_type_extra_view, parent, false))

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Assigned on every bind. A click before any bind would throw, because the lateinit
        // property is still uninitialized.
        lateinit var extra: PayTypeExtra
        val moreTypeView = view.findViewById<TextView>(R.id.moreType)
        val payTipView = view.findViewById<TextView>(R.id.payTipView)

        init {
            view.setOnClickListener {
                onClick()
            }
        }

        private fun onClick() {
            if (extra.hasMoreType) {
                onMoreClick()
            }
        }
    }
}

/*
 * Binds ChoosePassengerTips items in a MultiType list. onCreateViewHolder inflates the tips
 * layout, and its holder caches the text view. onBindViewHolder sets that view's text from the
 * item's tips string, which is parsed as HTML.
 */
package com.melrefen.airlines.ui.passenger

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Html

class ChoosePassengerTipsBinder : ItemViewBinder<ChoosePassengerTips, ChoosePassengerTipsBinder.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so rebinding a recycled row needs no further view search.
         */
        val tvPassengerTips: TextView = itemView.findViewById(R.id.tv_passenger_tips)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ChoosePassengerTips) {
        holder.tvPassengerTips.text = Html.fromHtmlWithBreaks(item.tips)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.choose_passenger_tips, parent, false))
    }
}

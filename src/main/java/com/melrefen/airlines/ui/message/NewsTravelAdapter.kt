package com.melrefen.airlines.ui.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.data.model.message.PushMessage
import com.zalnolia.hnairlib.util.DateUtil
import com.zalnolia.melrefen.R

/**
 * The travel messages of the message centre. Unread ones carry a red dot; tapping a row marks it
 * read and opens its link, if it has one. The list is held by reference: the fragment refills it in
 * place and calls notifyDataSetChanged.
 */
class NewsTravelAdapter(
    private val context: Context?,
    private val items: MutableList<PushMessage>,
) : RecyclerView.Adapter<NewsTravelAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context ?: parent.context)
            .inflate(R.layout.news_travel_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val message = items[position]
        holder.titleView.text = message.title.orEmpty()
        holder.contentView.text = message.content.orEmpty()
        val time = message.pushTime ?: message.timeStamp
        holder.timeView.text = time?.let { DateUtil.formatBeijingDateTime(it) }.orEmpty()
        // Only exactly 1 counts as unread, as in the notice list.
        holder.unreadView.visibility = if (message.isUnRead == 1) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { view ->
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            message.isUnRead = 0
            notifyItemChanged(pos)
            val url = message.openUrl
            if (!url.isNullOrBlank()) {
                DeepLinkUtil.openLink(view.context, "interPage", url, message.title)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val unreadView: View = itemView.findViewById(R.id.v_unread)
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val timeView: TextView = itemView.findViewById(R.id.tv_createtime)
        val contentView: TextView = itemView.findViewById(R.id.tv_content)
    }
}

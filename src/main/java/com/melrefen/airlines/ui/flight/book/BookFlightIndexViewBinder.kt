/*
 * Binds segment header rows in a MultiType RecyclerView and lets a tap expand or collapse that
 * segment's flight rows. posType picks the layout: "Last" hides the tag and info, "Only" shows the
 * info alone, and any other value shows both with a default label. A tap toggles isExpand on the
 * bound BookFlightSeg and inserts its flightNodes right after it in the adapter's items, or
 * removes them. The whole list is then redrawn.
 */
package com.melrefen.airlines.ui.flight.book

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R

class BookFlightIndexViewBinder :
    ItemViewBinder<BookFlightSeg, BookFlightIndexViewBinder.ViewHolder>() {

    /**
     * The stable id is segIndex, so segments with equal indexes share an id.
     */
    override fun getItemId(item: BookFlightSeg): Long {
        return item.segIndex.toLong()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.book_flight_detail_index_v2,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: BookFlightSeg) {
        holder.seg = item
        when (item.posType) {
            "Last" -> {
                // INVISIBLE keeps the row's space; "Only" uses GONE for the tag to drop its space.
                holder.tagView.visibility = View.INVISIBLE
                holder.infoView.visibility = View.INVISIBLE
            }

            "Only" -> {
                holder.tagView.visibility = View.GONE
                holder.infoView.visibility = View.VISIBLE
                holder.infoView.text = item.segInfo
            }

            else -> {
                holder.tagView.visibility = View.VISIBLE
                holder.infoView.visibility = View.VISIBLE
                // Without segLabel the label counts from one, so segIndex 0 reads as leg 1.
                holder.tagView.text = item.segLabel ?: "第${item.segIndex + 1}程"
                holder.infoView.text = item.segInfo
            }
        }
        // The arrow points up when expanded and down when collapsed, and is cleared for "Last" or
        // non-collapsible segments.
        if (item.posType != "Last" && item.canCollapse) {
            if (item.isExpand) {
                holder.arrowView.setImageResource(wendu.dsbridge.R.drawable.ic_arrow_up_gray)
            } else {
                holder.arrowView.setImageResource(wendu.dsbridge.R.drawable.ic_arrow_down_gray)
            }
        } else {
            holder.arrowView.setImageDrawable(null)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentContainer: LinearLayout = itemView.findViewById(R.id.ll_content_container)
        val tagView: TextView = itemView.findViewById(R.id.tv_tag)
        val infoView: TextView = itemView.findViewById(R.id.tv_info)
        val arrowView: ImageView = itemView.findViewById(R.id.iv_arrow)
        /**
         * Set on every bind, so the click handler reads whichever segment the recycled holder
         * shows now.
         */
        lateinit var seg: BookFlightSeg

        init {
            // Registered once per holder; the target is taken from seg at click time rather than
            // captured here.
            contentContainer.setOnClickListener {
                toggleExpand(this, this@BookFlightIndexViewBinder, it)
            }
        }

        private fun toggleExpand(
            holder: ViewHolder,
            binder: BookFlightIndexViewBinder,
            view: View
        ) {
            val seg = holder.seg
            if (!seg.canCollapse) return
            if (seg.isExpand) {
                //折叠
                seg.isExpand = false
                // removeAll drops every item equal to one of these nodes, wherever it sits in the
                // list.
                val flightNodes = seg.flightNodes
                if (flightNodes.isNotEmpty()) {
                    (binder.adapter.items as? MutableList<Any>)?.removeAll(flightNodes)
                }
            } else {
                //打开
                seg.isExpand = true
                val flightNodes = seg.flightNodes
                if (flightNodes.isNotEmpty()) {
                    // Inserting at idx + 1 puts the rows directly under the header: a header at
                    // index 3 gets its nodes from index 4 on.
                    val idx = binder.adapter.items.indexOf(holder.seg)
                    (binder.adapter.items as? MutableList<Any>)?.addAll(idx + 1, flightNodes)
                }
            }
            // Items have shifted, so the whole list is redrawn instead of a single range.
            binder.adapter.notifyDataSetChanged()
        }
    }
}

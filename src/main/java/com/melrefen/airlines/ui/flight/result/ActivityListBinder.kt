/*
 * Binds the activity list page of the dialog. The close icon calls onCloseClick, and a nested
 * vertical list shows the tag state's activities through ActivityListAdapter. The tip text is
 * rendered from HTML.
 */
package com.melrefen.airlines.ui.flight.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Html

class ActivityListBinder(
    private val onCloseClick: () -> Unit,
    private val onItemClick: (AvailableActivity) -> Unit
) :
    ItemViewBinder<RecommendActivityTagState, ActivityListBinder.Holder>() {

    override fun onBindViewHolder(holder: Holder, item: RecommendActivityTagState) {
        with(holder) {
            closeIcon.setOnClickListener { onCloseClick() }
            recyclerView.apply {
                layoutManager =
                    LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // Only AvailableActivity entries are kept, and a null list becomes an empty one. A
                // new adapter is built on each bind, carrying onItemClick through to the rows.
                adapter = ActivityListAdapter(item.activities?.filterIsInstance<AvailableActivity>() ?: emptyList(), onItemClick)
            }
            // A missing tip or missing rich text falls back to empty input, which clears any tip
            // from a previous bind.
            tipsText.setText(Html.fromHtml(item.activityTip?.richText ?: ""))
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(inflater.inflate(R.layout.flight_activity_list, parent, false))
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val closeIcon: View = itemView.findViewById(R.id.closeIcon)
        val titleView: TextView = itemView.findViewById(R.id.titleView)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
        val tipsText: TextView = itemView.findViewById(R.id.activityTipsText)
    }
}

/*
 * Binds the detail page of one activity. The back and close icons pass the shown activity to the
 * caller's callbacks, and its HTML description loads into a web view. The activity shown comes
 * from setActivity rather than from the item the adapter passes in. setActivity must therefore run
 * before a bind for anything to appear.
 */
package com.melrefen.airlines.ui.flight.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.melrefen.airlines.view.PopupWebView
import com.zalnolia.melrefen.R

class ActivityDescriptionBinder(
    private val onBackClick: (AvailableActivity) -> Unit,
    private val onCloseClick: (AvailableActivity) -> Unit
) :
    ItemViewBinder<AvailableActivity, ActivityDescriptionBinder.Holder>() {

    // The shown activity is set from outside; the bound item itself is not used
    private var boundActivity: AvailableActivity? = null

    override fun onBindViewHolder(holder: Holder, item: AvailableActivity) {
        // If no activity has been set, the bind returns early and leaves the listeners and web
        // content from any earlier bind in place.
        val activity = boundActivity ?: return
        with(holder) {
            backIcon.setOnClickListener { onBackClick(activity) }
            closeIcon.setOnClickListener { onCloseClick(activity) }

            // A null description skips loading, so the web view keeps whatever it showed before.
            activity.desc?.also { desc ->
                webview.loadData(desc, "text/html", "UTF-8")
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(inflater.inflate(R.layout.flight_activity_description, parent, false))
    }

    /**
     * This affects only binds that happen after the call, so the caller must trigger a rebind, for
     * example by notifying the adapter.
     */
    fun setActivity(activity: AvailableActivity) {
        boundActivity = activity
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val backIcon: View = itemView.findViewById(R.id.backIcon)
        val closeIcon: View = itemView.findViewById(R.id.closeIcon)
        val titleView: TextView = itemView.findViewById(R.id.titleView)
        val webview: PopupWebView = itemView.findViewById(R.id.webview)
    }
}

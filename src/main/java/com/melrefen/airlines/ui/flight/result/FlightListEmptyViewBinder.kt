/*
 * Binds a FlightErrorState to the flight-list empty view: each bind stores the state in the
 * holder, shows its prompt message and hides the schedule button. The search button finishes the
 * hosting activity. The schedule button opens the H5 schedule query route with the state's origin
 * and destination codes. Listeners are attached once in the holder's init, while state is replaced
 * on every bind, so a tap reads the state bound last.
 */
package com.melrefen.airlines.ui.flight.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.h5.H5Router
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.findActivity

class FlightListEmptyViewBinder : ItemViewBinder<FlightErrorState, FlightListEmptyViewBinder.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder,
        state: FlightErrorState
    ) {
        holder.state = state
        holder.messageView.text = state.promptMessage.messageText
        // Hidden on every bind, so onScheduleClick runs only if other code makes this button
        // visible again.
        holder.scheduleButton.visibility = View.GONE
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.flight_list_empty, parent, false))
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val messageView = view.findViewById<TextView>(R.id.messageView)
        val searchButton = view.findViewById<TextView>(R.id.searchButton)
        val scheduleButton = view.findViewById<TextView>(R.id.scheduleButton)
        /**
         * Assigned only in onBindViewHolder; reading it before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var state: FlightErrorState

        fun onSearchClick(v: View) {
            val activity = v.context.findActivity()
            activity?.finish()
        }

        fun onScheduleClick(v: View) {
            val orgCode = state.orgCode
            val dstCode = state.dstCode
            H5Router.createNav(v.context, "/schedule/query")
                .setParams(
                    bundleOf(
                        "orgCode" to orgCode,
                        "dstCode" to dstCode
                    )
                )
                .start()
        }

        init {
            // Both buttons resolve their context from the item view itself
            searchButton.setOnClickListener { onSearchClick(view) }
            scheduleButton.setOnClickListener { onScheduleClick(view) }
        }
    }
}

/*
 * Shows a CheckinInfo item in a multi-type list as a title and description row. onCreateViewHolder
 * inflates the row layout, and the holder's constructor binds the two annotated fields.
 * onBindViewHolder then copies the item's title and description into those fields.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.repo.response.flight.CheckinInfo
import com.zalnolia.melrefen.R

class FlightCheckinInfoBinder : ItemViewBinder<CheckinInfo, FlightCheckinInfoBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup) = ViewHolder(inflater.inflate(R.layout.flight_checkin_info_layout, group, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, t: CheckinInfo) {
        // The non-null assertions rely on the holder's init having bound both fields. A layout
        // lacking either id fails earlier, when the holder is built.
        viewHolder.mTitleView!!.text = t.title
        viewHolder.mDescriptionView!!.text = t.description
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        @BindView(R.id.titleView)
        var mTitleView: TextView? = null

        @JvmField
        @BindView(R.id.descriptionView)
        var mDescriptionView: TextView? = null

        init {
            ButterKnife.bind(this, view)
        }
    }
}

/*
 * Looks up the title and description text views of a check-in info row by id and stores them on
 * the view holder, throwing during construction if either view is missing or is not a TextView.
 * unbind then clears both fields.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail

import android.view.View
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.zalnolia.melrefen.R

// The class name must match what ButterKnife looks up for the view holder.
class `FlightCheckinInfoBinder$ViewHolder_ViewBinding`(target: FlightCheckinInfoBinder.ViewHolder, source: View) : Unbinder {
    private var target: FlightCheckinInfoBinder.ViewHolder? = target
    init {
		this.target = target
        target.mTitleView = Utils.findRequiredViewAsType(source,R.id.titleView,"field 'mTitleView'",TextView::class.java)
        target.mDescriptionView = Utils.findRequiredViewAsType(source,R.id.descriptionView,"field 'mDescriptionView'",TextView::class.java)
    }

	
    override fun unbind() {
    // A second unbind call throws, because the first call has already nulled the target.
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
		this.target =null
    target.mTitleView = null
        target.mDescriptionView = null
    }
}

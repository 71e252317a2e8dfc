/*
 * Finds the row's name text view and selected-mark image by id and stores them in the holder's
 * fields. Unbinding clears both fields and drops the holder reference.
 */
package com.melrefen.airlines.business.passenger

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.zalnolia.melrefen.R

class `ChoosePassengerViewBinder$ViewHolder_ViewBinding`(
    target: ChoosePassengerViewBinder.ViewHolder,
    view: View
) : Unbinder {

    private var target: ChoosePassengerViewBinder.ViewHolder? = target

    init {
        // Throws if the id is missing or the view has another type, and names the field in the
        // message.
        target.name = Utils.findRequiredViewAsType(
            view,
            R.id.tv_passenger_name,
            "field 'name'",
            TextView::class.java
        )
        target.selectedTag = Utils.findRequiredViewAsType(
            view,
            R.id.iv_selected,
            "field 'selectedTag'",
            ImageView::class.java
        )
    }

    override fun unbind() {
        // A second unbind call throws, because the first call already set target to null.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.name = null
        target.selectedTag = null
    }
}

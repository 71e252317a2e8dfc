/*
 * Fills a special-ticket row holder: on construction it finds the image, date, place and price
 * views by id in the given view and stores them on the target.
 */
package com.melrefen.airlines.ui.trips

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.zalnolia.melrefen.R

class `SpecialTicketItemBinder$ViewHolder_ViewBinding` @UiThread constructor(
    @JvmField var target: SpecialTicketItemBinder.ViewHolder, view: View
) : Unbinder {
    init {
        // Each lookup fails with an error naming the quoted field if the id is absent or the view
        // has another type.
        target.image = Utils.findRequiredViewAsType(view, R.id.iv_coupon, "field 'image'", ImageView::class.java)
        target.date = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'date'", TextView::class.java)
        target.place = Utils.findRequiredViewAsType(view, R.id.tv_place, "field 'place'", TextView::class.java)
        target.price = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'price'", TextView::class.java)
    }

    override fun unbind() {
    }
}

/*
 * Binds FloorHotItemBinder.ViewHolder's views. The constructor finds the ImageView with id image
 * and the TextView with id name under source and stores them in the target's lateinit fields. The
 * two ids come from different R classes.
 */
package com.melrefen.airlines.ui.home.floor

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.zalnolia.apm.R

class `FloorHotItemBinder$ViewHolder_ViewBinding` @UiThread constructor(
        private var target: FloorHotItemBinder.ViewHolder, source: View
) : Unbinder {

    init {
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView::class.java)
        target.name = Utils.findRequiredViewAsType(source, com.zalnolia.melrefen.R.id.name, "field 'name'", TextView::class.java)
    }

    override fun unbind() {}
}

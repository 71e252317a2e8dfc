/*
 * Binds FloorHotBinder.ViewHolder's views. The constructor finds the RecyclerView with id
 * recyclerView under source and stores it in the target's lateinit field, which must be set before
 * the holder configures that list.
 */
package com.melrefen.airlines.ui.home.floor

import android.view.View
import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.zalnolia.melrefen.R

class `FloorHotBinder$ViewHolder_ViewBinding` @UiThread constructor(
        private var target: FloorHotBinder.ViewHolder, source: View
) : Unbinder {

    init {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView::class.java)
    }

    override fun unbind() {}
}

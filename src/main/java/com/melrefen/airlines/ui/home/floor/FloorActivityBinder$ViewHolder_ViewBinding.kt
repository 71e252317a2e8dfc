/*
 * Fills in the holder's banner, recyclerView and nameTxt by looking up their IDs in the source
 * view, failing if a view is missing or has the wrong type. unbind only drops the stored holder
 * reference.
 */
package com.melrefen.airlines.ui.home.floor

import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.melrefen.airlines.view.rollviewpager.RollPagerView
import com.zalnolia.melrefen.R

class `FloorActivityBinder$ViewHolder_ViewBinding` @UiThread constructor(target: FloorActivityBinder.ViewHolder, source: View) : Unbinder {
    private var target: FloorActivityBinder.ViewHolder? = null

    init {
        this.target = target
        // The holder is assigned before lookups begin, so a lookup that fails leaves it partly
        // filled.
        target!!.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", RollPagerView::class.java)
        target!!.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView::class.java)
        target!!.nameTxt = Utils.findRequiredViewAsType(source, R.id.nameTxt, "field 'nameTxt'", TextView::class.java)
    }

    override fun unbind() {
        // The holder's view fields stay assigned after this; only this binding's reference is
        // cleared.
        target = null
    }
}

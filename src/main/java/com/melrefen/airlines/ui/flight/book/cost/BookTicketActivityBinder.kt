/*
 * Binds a BookActivity into a card with a gradient title bar, an outlined notched title badge, and
 * a nested list of ActivityPassengerItem rows. The binder builds one gradient template, and each
 * bind gives the holder its own copy made from the template's constant state. Each ViewHolder owns
 * a MultiTypeAdapter with stable IDs and a vertical list, both set up at construction.
 * onBindViewHolder then replaces that adapter's items and refreshes the whole list. The
 * sub-activity section and its negative-formatted total show only when the passenger list is
 * non-empty.
 */
package com.melrefen.airlines.ui.flight.book.cost

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.common.utils.PriceUtil
import com.melrefen.airlines.ui.order.ActivityPassengerItemBinder
import com.melrefen.airlines.view.NotchedDrawable
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.dpToPx

class BookTicketActivityBinder : ItemViewBinder<BookActivity, BookTicketActivityBinder.ViewHolder>() {
    /**
     * A two-stop left-to-right gradient. This one drawable is built once per binder, and each
     * bound title layout gets its own copy of it.
     */
    private val colors = listOf(Color.parseColor("#FFFEF5E6"), Color.parseColor("#FFFFFEFD"))
    /**
     * The eight cornerRadii values are x/y pairs for the four corners, all 8dp, so every corner is
     * rounded equally.
     */
    private val backgroundDrawable = GradientDrawable().apply {
        orientation = GradientDrawable.Orientation.LEFT_RIGHT
        // The field is qualified because inside apply, colors refers to the GradientDrawable's own
        // property.
        colors = this@BookTicketActivityBinder.colors.toIntArray()
        val radius = 8.dpToPx().toFloat()
        cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
    }

    inner class ViewHolder(
        v: View
    ) : RecyclerView.ViewHolder(v) {
        private val adapter = MultiTypeAdapter()
        private val recyclerView: RecyclerView = v.findViewById(R.id.recyclerView)
        val titleText: TextView = v.findViewById(R.id.tvActivityTitle)
        val subActivityLayout: LinearLayout = v.findViewById(R.id.llSubActivity)
        val titleLayout: View = v.findViewById(R.id.titleLayout)
        val totalText: TextView = v.findViewById(R.id.tvPayActivityTotal)

        init {
            // Stable IDs are enabled before the adapter is attached, since RecyclerView rejects
            // that change once observers are registered.
            adapter.setHasStableIds(true)
            adapter.register(ActivityPassengerItem::class.java, ActivityPassengerItemBinder())
            // LinearLayoutManager defaults to a vertical, non-reversed list.
            val linearLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(v.context)
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.adapter = adapter
        }

        fun setItems(items: List<Any>) {
            adapter.items = items
            // A full refresh is used because the whole list is replaced at once, with no diffing
            // against the previous items.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.book_ticket_activity, parent, false))
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: BookActivity
    ) {
        // newDrawable gives each holder a separate instance from the shared template. The template
        // itself is used only when it has no constant state.
        holder.titleLayout.background = backgroundDrawable.constantState?.newDrawable() ?: backgroundDrawable
        holder.titleText.text = item.title
        // A new badge drawable is built on every bind: 4dp corner radius, 3dp vertical notch
        // radius, no horizontal notch, and outline only.
        holder.titleText.background = NotchedDrawable(
            cornerRadius = 4.dpToPx(),
            horizontalNotchRadius = 0,
            verticalNotchRadius = 3.dpToPx(),
            isFill = false,
            borderColor = 0xCCA74D00.toInt()
        )
        // passengerItems must be non-null here; a null value throws before any further binding.
        val subActivityList = item.passengerItems!!

        if (subActivityList.isNotEmpty()) {
            holder.subActivityLayout.visibility = View.VISIBLE
            // The total is written only in the visible branch, so a hidden section may keep a
            // recycled holder's old text.
            holder.totalText.text = PriceUtil.formatNegativePrice(item.totalAmount)
        } else {
            holder.subActivityLayout.visibility = View.GONE
        }

        // Items are set even when the list is empty, which clears rows left from a previous bind.
        item.passengerItems?.let { holder.setItems(it) }
    }

    /**
     * The ID comes from the BookActivity hashCode, so activities with equal content share an ID.
     */
    override fun getItemId(item: BookActivity) = item.hashCode().toLong()
}

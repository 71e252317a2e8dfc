/*
 * Shows a service floor as a card with a grid of service entries, or an empty-state view, or
 * nothing, depending on the floor's data. onCreateViewHolder inflates the card, and the ViewHolder
 * binds its views, attaches a ServiceGridAdapter to the grid and makes the empty-state view open
 * the hall tab. onBindViewHolder picks which views are visible, then hands the list to that
 * holder's adapter.
 */
package com.melrefen.airlines.business.home.floor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.repo.response.CmsServiceItem
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.business.home.test__check_in.ServiceGridAdapter
import com.zalnolia.melrefen.main.MainActivity
import com.zalnolia.hnairlib.util.CollectionUtil
import com.zalnolia.hnairlib.util.ActivityUtil
import com.zalnolia.hnairlib.view.NoScrollGridView

class FloorServiceBinder :
        ItemViewBinder<ServiceFloor, FloorServiceBinder.ViewHolder>() {

    /**
     * The id comes from hashCode, so floors that are equal share an id.
     */
    override fun getItemId(item: ServiceFloor): Long {
        return item.hashCode().toLong()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.floor_service, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ServiceFloor) {
        val mBookings = item.data
        // Null or empty data is checked first, so the cast of mBookings[0] below only runs when
        // there is at least one entry.
        if (mBookings == null || CollectionUtil.isEmpty(mBookings)) {
            holder.mLayoutIcon.visibility = View.GONE
        } else if (mBookings.size == 1 && "F_MORE" == (mBookings[0] as CmsServiceItem).valValue) {
            // only the "more" entry: show the empty-state view instead of the grid
            holder.mLayoutIcon.visibility = View.VISIBLE
            holder.mGridBookLayout.visibility = View.GONE
            holder.mLyNoneAdd.visibility = View.VISIBLE
        } else {
            // Any other data, with two or more entries or a single entry other than F_MORE, shows
            // the grid and hides the empty-state view.
            holder.mLayoutIcon.visibility = View.VISIBLE
            holder.mGridBookLayout.visibility = View.VISIBLE
            holder.mLyNoneAdd.visibility = View.GONE
        }
        // The list goes to the adapter in all three cases, even when the card is hidden.
        holder.adapter.addAll(mBookings)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Bound to ly_grid_book; the bind step uses it to hide or show the whole floor content.
         */
        @BindView(R.id.ly_grid_book)
        lateinit var mLayoutIcon: View

        @BindView(R.id.ly_none_add)
        lateinit var mLyNoneAdd: View

        @BindView(R.id.grid_book)
        lateinit var mGridBookLayout: NoScrollGridView
        /**
         * One adapter per holder, built from the view's context and kept across binds.
         */
        val adapter: ServiceGridAdapter = ServiceGridAdapter(view.context)

        init {
            // This must run before the grid is used below, or the lateinit fields throw
            // UninitializedPropertyAccessException.
            ButterKnife.bind(this, view)
            mGridBookLayout.adapter = adapter
            mLyNoneAdd.setOnClickListener { handleClick(view, it) }
        }

        /**
         * Gets the Activity from the view's context and asks MainActivity to open its hall tab.
         */
        private fun handleClick(view: View, target: View) {
            MainActivity.startHallTab(ActivityUtil.getActivity(view.context))
        }
    }
}

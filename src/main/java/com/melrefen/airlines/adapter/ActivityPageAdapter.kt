/*
 * Binds two fixed pages, each a horizontal list run by the adapter at the same index in adapters.
 * Per page, flags decides whether the page is switched on. If it is off, the page shows its hint.
 * If it is on, it shows the list when activityLists has items for it and hides the page otherwise.
 * updateTips then sets the tip line from deductMode, selectedActivity and the same flags and
 * lists.
 */
package com.melrefen.airlines.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.melrefen.airlines.ui.flight.book.BookFlightViewModel
import com.melrefen.airlines.ui.flight.book.SelectActivityAdapter
import com.zalnolia.melrefen.R

class ActivityPageAdapter(
    val activityLists: ArrayList<List<AvailableActivity>>,
    val adapters: Array<SelectActivityAdapter>,
    val viewModel: BookFlightViewModel
) : RecyclerView.Adapter<ActivityPageAdapter.ActivityPageViewHolder>() {

    var selectedActivity: AvailableActivity? = null
    var deductMode = false
    /**
     * One on/off flag per page, read by position; the list is read-only, so changing a flag means
     * assigning a new list.
     */
    var flags = listOf(false, false)
    /**
     * Built once at construction; indexes 0 and 1 match page positions, and onBindViewHolder
     * checks hints.size before reading.
     */
    val hints = arrayOf(
        viewModel.activityTipText("inactivityGiven"),
        viewModel.activityTipText("inactivityDeduct")
    )


    class ActivityPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container = view.findViewById<View>(R.id.recycler_layout)
        val recyclerView = view.findViewById<RecyclerView>(R.id.page_activity_recyclerView)
        val emptyText = view.findViewById<TextView>(R.id.tv_empty_activity)
        val tipsText = view.findViewById<TextView>(R.id.activity_tips)
    }

    override fun onBindViewHolder(holder: ActivityPageViewHolder, position: Int) {
        holder.recyclerView.layoutManager =
            LinearLayoutManager(holder.recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        holder.recyclerView.adapter = adapters[position]
        val items = activityLists.getOrNull(position)
        // False when activityLists has no entry for this page or its list is empty, e.g. a size-1
        // activityLists at position 1 gives false.
        val hasItems = activityLists.size > position && items?.isNotEmpty() ?: false
        // A flag that is off wins over items: the hint shows even when the page's list has
        // entries.
        if (!flags[position]) {
            holder.container.visibility = View.VISIBLE
            holder.recyclerView.visibility = View.GONE
            holder.emptyText.visibility = View.VISIBLE
            if (position < hints.size) holder.emptyText.text = hints[position]
        } else if (hasItems) {
            holder.container.visibility = View.VISIBLE
            holder.recyclerView.visibility = View.VISIBLE
            holder.emptyText.visibility = View.GONE
        } else {
            holder.container.visibility = View.GONE
        }
        updateTips(position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityPageViewHolder {
        return ActivityPageViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ticket_book__activity_page, parent, false)
        )
    }

    /**
     * Fixed at two pages, so adapters and flags need at least two entries or binding throws.
     */
    override fun getItemCount(): Int {
        return 2
    }

    /**
     * State is stored before notifyItemChanged so the rebind's updateTips reads the new values.
     */
    fun updateSelection(position: Int, deductMode: Boolean, activity: AvailableActivity?) {
        selectedActivity = activity
        this.deductMode = deductMode
        notifyItemChanged(position)
    }

    fun updateTips(position: Int, holder: ActivityPageViewHolder) {
        // In deduct mode, page 1 always shows the pick text, with &label& replaced by the selected
        // title, or by nothing when no activity is selected.
        if (deductMode && position == 1) {
            holder.tipsText.text = viewModel.activityTipText("pickDeductItem")
                .replace("&label&", selectedActivity?.title ?: "")
        } else if (position == 0) {
            val flag = flags[position]
            // Indexed without a bounds check, so activityLists must hold an entry for page 0.
            val list = activityLists[position]
            if (flag && list.isEmpty()) {// 0：没有满足开设规则的活动
                holder.tipsText.visibility = View.VISIBLE
                holder.tipsText.text = viewModel.activityTipText("notConformGivenRule")
            } else holder.tipsText.visibility = View.GONE
        } else {
            val flag = flags[position]
            if (activityLists[position].isEmpty() && flag) { // 1：没有满足扣减规则的活动
                holder.tipsText.visibility = View.VISIBLE
                holder.tipsText.text = viewModel.activityTipText("notConformDeductRule")
            } else if ("-1" == selectedActivity?.id) {// 1：选择不参与扣减
                holder.tipsText.visibility = View.VISIBLE
                holder.tipsText.text = viewModel.activityTipText("notJoinDeduct")
            } else if (flag) {// 1：有满足扣减规则的活动
                holder.tipsText.visibility = View.VISIBLE
                holder.tipsText.text = viewModel.activityTipText("conformDeductRule")
            } else {
                holder.tipsText.visibility = View.GONE
            }
        }
    }
}

/*
 * Shows each FilterCondition as a list row with a name and a checkbox, and toggles it when the row
 * is tapped. Each bind sets the name, a red or dark text colour and the checkbox, all from the
 * item's isChecked value.
 */
package com.melrefen.airlines.ui.flight.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R

class FilterConditionViewBinder(
    val listener: OnConditionItemClickListener?
) : ItemViewBinder<FilterCondition, FilterConditionViewBinder.ViewHolder>() {

  interface OnConditionItemClickListener {
    fun onItemClick(item: FilterCondition)
  }

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
    val root = inflater.inflate(R.layout.item_filter_condition, parent, false)
    return ViewHolder(root)
  }

  override fun onBindViewHolder(
      holder: ViewHolder,
      item: FilterCondition
  ) {
    holder.bind(item)
    // A tap flips isChecked on the item itself, so the model holds the checked state. The row is
    // re-bound at once instead of waiting for an adapter refresh, and then the optional listener
    // gets the already toggled item.
    holder.itemView.setOnClickListener {
      item.isChecked = !item.isChecked
      holder.bind(item)
      listener?.onItemClick(item)
    }
  }

  class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    val nameView: TextView = root.findViewById(R.id.tv_condition)
    val checkBox: CheckBox = root.findViewById(R.id.cb_condition)
    fun bind(item: FilterCondition) {
      nameView.text = item.name
      if (item.isChecked) {
        nameView.setTextColor(itemView.resources.getColor(wendu.dsbridge.R.color.color_app_red))
      } else {
        nameView.setTextColor(itemView.resources
          .getColor(wendu.dsbridge.R.color.hnair_common__card_color_1E1E1F))
      }
      checkBox.isChecked = item.isChecked
    }

  }
}

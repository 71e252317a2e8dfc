/*
 * Renders one insurance group as a row with a title, a description, an optional help link, a
 * checkbox and a collapsible horizontal list of its plans, headed by a made-up decline entry.
 * There are two ways to change the choice. Toggling the checkbox runs updateSelection, and tapping
 * a plan runs the click lambda registered in ViewHolder.init. Both rewrite the checked flags of
 * the list entries, update the price header, refresh the adapter and report through onSelected.
 * The expanded flag and the remembered selectedInsurance belong to the binder, so every row it
 * binds shares them.
 */
package com.melrefen.airlines.ui.flight.book.insurance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.api.model.insurance.Insurance
import com.melrefen.airlines.api.model.insurance.InsuranceGroup
import com.melrefen.airlines.common.utils.PriceUtil
import com.melrefen.airlines.h5.H5Router
import com.zalnolia.melrefen.R

class InsuranceAccidentBinder(
    val label: String,
    val onSelected: (Insurance, Boolean) -> Unit
) : ItemViewBinder<InsuranceGroup, InsuranceAccidentBinder.ViewHolder>() {

    /**
     * One flag serves every row this binder binds, so collapsing one row changes what later binds
     * of any row show.
     */
    var expanded: Boolean = true
    /**
     * Holds the last tapped plan that is not the decline entry. Tapping the decline entry never
     * overwrites it, so checking the box again restores this plan.
     */
    private var selectedInsurance: Insurance? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.insurance_accident_binder,
                parent,
                false
            )
        )
    }

    /**
     * Applies a checkbox change. When checked, it picks the remembered plan if the group still has
     * one with the same id, else the group's first plan, marks only that plan in the list, shows
     * its price and reports (plan, true). When unchecked, it marks only the decline entry, hides
     * the price and reports (first plan, false). Calling first() on an empty subInsurances list
     * throws.
     */
    fun updateSelection(
        selected: Boolean,
        item: InsuranceGroup,
        holder: ViewHolder,
    ) {
        // Example: a remembered id "B" and plans [A, B] give B. No remembered plan, or no id
        // match, gives A.
        var ins =
            if (selected) (selectedInsurance?.let { s -> item.subInsurances?.find { it.id == s.id } } ?: item.subInsurances?.first()) else null
        holder.priceSuffix.isVisible = selected
        holder.priceDivider.isVisible = selected
        holder.priceText.isVisible = selected
        if (selected) {
            if (expanded.not()) {
                expanded = true
            }
            (holder.adapter.items as List<Insurance>?)?.onEach {
                it.checked = it.id == ins?.id
            }
            // ins comes from subInsurances, not from the adapter list, so this branch runs only
            // when the group's data itself holds an entry with id "-1".
            if (ins?.id == "-1") {
                holder.priceSuffix.isVisible = false
                holder.priceDivider.isVisible = false
                holder.priceText.isVisible = false
                holder.priceTypeText.text =
                    holder.itemView.context.getString(R.string.insurance_travel_insurance_no_selected)
            } else {
                holder.priceTypeText.text = label
                holder.priceText.text = PriceUtil.formatIntPrice(ins?.saleAmount ?: 0)
            }
        } else {
            holder.priceTypeText.text =
                holder.itemView.context.getString(R.string.insurance_travel_insurance_no_selected)
            (holder.adapter.items as List<Insurance>?)?.onEach {
                it.checked = "-1" == it.id
            }
            ins = item.subInsurances?.first()
        }
        // The checked flags were changed in place, so without this the cards keep their old
        // frames.
        holder.adapter.notifyDataSetChanged()
        ins?.let {
            onSelected(it, selected)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: InsuranceGroup) {
        // The listener is cleared before anything below sets isChecked, so a reused holder's old
        // listener cannot fire while the new item is being bound.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.nameText.text = item.title
        holder.detailText.text = item.des
        if (item.helpUrl.isNullOrEmpty()) {
            holder.helpIcon.isVisible = false
        } else {
            holder.helpIcon.isVisible = true
            holder.helpIcon.setOnClickListener {
                // This branch is reached only with a non-empty helpUrl.
                H5Router.createNav(holder.itemView.context, item.helpUrl!!).start()
            }
        }
        item.subInsurances?.let {
            holder.bindSubInsurances(it)
        }
        holder.recyclerView.isVisible = expanded
        // Tapping the row only shows or hides the plan list and leaves the selection untouched.
        holder.itemView.setOnClickListener {
            expanded = !expanded
            holder.recyclerView.isVisible = expanded
            holder.updateArrow(expanded)
        }
        // This runs after bindSubInsurances, so item.isChecked overrides the value that
        // syncSelection set.
        holder.checkBox.isChecked = item.isChecked
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            item.isChecked = isChecked
            updateSelection(isChecked, item, holder)
            // updateSelection may have set expanded to true without changing the list's
            // visibility, so the visibility is applied again here.
            holder.recyclerView.isVisible = expanded
        }
        holder.updateArrow(expanded)
    }

    /**
     * The holder is an inner class, so the click lambda and syncSelection can write the binder's
     * expanded and selectedInsurance and use label and onSelected.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText = itemView.findViewById<TextView>(R.id.group_name_text)
        val detailText = itemView.findViewById<TextView>(R.id.group_detail_text)
        val helpIcon = itemView.findViewById<ImageView>(R.id.group_help_icon)
        val arrowIcon = itemView.findViewById<ImageView>(R.id.group_arrow_icon)
        val checkBox = itemView.findViewById<CheckBox>(R.id.group_check_box)
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.group_recycler_view)

        val priceTypeText = itemView.findViewById<TextView>(R.id.group_price_type_text)
        val priceText = itemView.findViewById<TextView>(R.id.group_price_text)

        val priceDivider = itemView.findViewById<View>(R.id.group_price_divider)
        val priceSuffix = itemView.findViewById<View>(R.id.group_price_text_suffix)

        val adapter = MultiTypeAdapter()

        init {
            adapter.register(
                Insurance::class.java, InsuranceAccidentItemBinder(label) { selected ->
                    var selectedPlan = false
                    (adapter.items as List<Insurance>).onEach {
                        // Only the tapped entry ends up checked. selectedPlan becomes true only
                        // when that entry is a real plan.
                        val selcted = selected.id == it.id
                        if (selcted && selected.id != "-1") {
                            selectedPlan = true
                            selectedInsurance = selected
                        }
                        it.checked = selcted
                    }
                    // This tests the clicked entry. Clicking the give-up
                    // entry leaves selectedInsurance as it was.
                    if (selected.id == "-1") {
                        priceSuffix.isVisible = false
                        priceDivider.isVisible = false
                        priceText.isVisible = false
                        priceTypeText.text =
                            itemView.context.getString(R.string.insurance_travel_insurance_no_selected)
                    } else {
                        priceSuffix.isVisible = true
                        priceDivider.isVisible = true
                        priceText.isVisible = true
                        priceTypeText.text = label
                        priceText.text = PriceUtil.formatIntPrice(selected.saleAmount)
                    }
                    // When this changes the box's state, it fires the listener set in
                    // onBindViewHolder, which also runs updateSelection.
                    checkBox.isChecked = selectedPlan
                    // The choice is reported as true even for the decline entry.
                    onSelected(selected, true)
                    adapter.notifyDataSetChanged()
                }
            )
            recyclerView.layoutManager =
                LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = adapter
        }

        // The entry with id "-1" stands for declining the insurance
        fun createGiveUpItem(origin: Insurance, selected: Boolean): Insurance {
            // All fields other than these three come from the group's last plan.
            return origin.copy(
                id = "-1",
                checked = !selected,
                desc = itemView.context.getString(R.string.book_ticket_insurance_give_up__insurance_1)
            )
        }

        fun bindSubInsurances(
            insurances: List<Insurance>
        ) {
            val items = mutableListOf<Insurance>().apply {
                // Example: plans [A unchecked, B checked] give [decline (a copy of B, unchecked),
                // A, B]. With no plan checked, the decline entry starts checked. Calling last() on
                // an empty list throws.
                add(createGiveUpItem(insurances.last(), insurances.any { it.checked }))
                addAll(insurances)
            }
            syncSelection(insurances)
            adapter.items = items
        }

        fun updateArrow(expanded: Boolean) {
            if (expanded) {
                arrowIcon.setImageResource(wendu.dsbridge.R.drawable.ic_arrow_up_gray)
            } else {
                arrowIcon.setImageResource(wendu.dsbridge.R.drawable.ic_arrow_down_gray)
            }
        }

        /**
         * When a plan other than the decline entry is already checked, this expands the list and
         * remembers the first checked plan. The box is checked only in that case.
         */
        fun syncSelection(insurances: List<Insurance>) {
            val selected = insurances.any {
                it.checked && "-1" != it.id
            }
            if (selected) {
                expanded = true
                selectedInsurance = insurances.firstOrNull { it.checked }
                recyclerView.isVisible = expanded
                updateArrow(expanded)
            }
            checkBox.isChecked = selected
        }
    }

}

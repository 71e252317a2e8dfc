/*
 * Renders one insurance group as a row with a title, an optional help link, a group check box and
 * a horizontal nested list of options, and keeps the box and the options in step.
 * bindSubInsurances puts a synthetic "no insurance" entry with id "-1" before the group's options.
 * The option click handler and applyGroupCheck mark the chosen entry checked, clear the rest and
 * report the choice through onSelectedChanged. The last real option clicked is kept in
 * selectedInsurance, so checking a group again can restore it.
 */
package com.melrefen.airlines.ui.flight.book.insurance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.api.model.insurance.Insurance
import com.melrefen.airlines.api.model.insurance.InsuranceGroup
import com.melrefen.airlines.h5.H5Router
import com.zalnolia.melrefen.R

class InsuranceCompositeBinder(
    private val tipText: String,
    private val onSelectedChanged: (insurance: Insurance, select: Boolean) -> Unit
) : ItemViewBinder<InsuranceGroup, InsuranceCompositeBinder.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val detailText = view.findViewById<TextView>(R.id.group_detail_text)
        val nameText = view.findViewById<TextView>(R.id.group_name_text)
        val helpIcon = view.findViewById<ImageView>(R.id.group_help_icon)
        val checkBox = view.findViewById<CheckBox>(R.id.group_check_box)
        val subRecycler = view.findViewById<RecyclerView>(R.id.group_recycler_view)

        val subAdapter = MultiTypeAdapter()

        init {
            // Option click: only the entry with the clicked id stays checked, and it becomes
            // selectedInsurance unless it is the "-1" entry. The group box shows whether a real
            // option is chosen, and onSelectedChanged gets true even for "-1". If the box changes
            // state here, the listener set in onBindViewHolder also runs applyGroupCheck.
            subAdapter.register(Insurance::class, InsuranceCompositeItemBinder(tipText) {
                val list = subAdapter.items as List<Insurance>
                var select = false
                for (ins in list) {
                    val flag = it.id == ins.id
                    if (flag && "-1" != it.id) {
                        setSelectedInsurance(it)
                        select = true
                    }
                    ins.checked = flag
                }
                checkBox.isChecked = select
                onSelectedChanged(it, true)
                subAdapter.notifyDataSetChanged()
            })
            subRecycler.apply {
                layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = subAdapter
            }
        }

        // Builds the "no insurance" entry (id "-1") shown before the real options
        private fun createNone(insurance: Insurance, checked: Boolean): Insurance {
            val levelDesc = "--\n--\n--"
            // The entry copies the first option's other fields and is checked only when no real
            // option is.
            return insurance.copy(
                id = "-1", desc = levelDesc, checked = !checked
            )
        }

        /**
         * An empty list, or one where only the "-1" entry is checked, leaves the group box
         * unchecked.
         */
        private fun updateParentCheckBox(data: List<Insurance>) {
            var isSelect = false
            for (item in data) {
                if (item.checked && "-1" != item.id) {
                    isSelect = true
                }
            }
            checkBox.isChecked = isSelect
        }

        /**
         * data.first() throws on an empty list, so at least one option is required. The first
         * option is flagged recommend on the caller's own object before the list is handed to the
         * nested adapter.
         */
        fun bindSubInsurances(data: List<Insurance>) {
            val tempData = mutableListOf<Insurance>()
            val checked = if (data.any { it.checked }) {
                true
            } else {
                false
            }
            val none = createNone(data.first(), checked)
            tempData.add(none)
            val first = data.first()
            first.recommend = true
            tempData.addAll(data)
            updateParentCheckBox(tempData)
            subAdapter.items = tempData
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: InsuranceGroup) {
        holder.nameText.text = item.title
        if (item.helpUrl.isNullOrEmpty()) {
            holder.helpIcon.visibility = View.GONE
        } else {
            with(holder.helpIcon) {
                visibility = View.VISIBLE
                setOnClickListener {
                    H5Router.createNav(holder.itemView.context, item.helpUrl!!).start()
                }
            }
        }
        // Clearing the listener keeps the box changes made during binding from running
        // applyGroupCheck; the later assignment from item.isChecked overrides the value
        // bindSubInsurances set.
        holder.checkBox.setOnCheckedChangeListener(null)
        item.subInsurances?.let {
            holder.bindSubInsurances(it)
        }
        holder.checkBox.isChecked = item.isChecked
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            item.isChecked = isChecked
            applyGroupCheck(isChecked, item, holder)
        }
    }

    /**
     * One field for every row this binder draws; applyGroupCheck reuses it only when the group has
     * an option with the same id.
     */
    private var selectedInsurance: Insurance? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val contentView = inflater.inflate(R.layout.insurance_composite_binder, parent, false)
        return ViewHolder(contentView)
    }

    /**
     * Unchecking leaves only "-1" checked and reports the first option with false. Checking picks
     * selectedInsurance if this group holds its id, else the first option, and reports it with
     * true. Example: options A and B, B clicked earlier; uncheck then check reselects B. Nothing
     * is reported when the group has no options.
     */
    private fun applyGroupCheck(isChecked: Boolean, group: InsuranceGroup, holder: ViewHolder) {
        val targetIns = when {
            !isChecked -> {
                (holder.subAdapter.items as List<Insurance>?)?.forEach {
                    it.checked = "-1" == it.id
                }
                group.subInsurances?.firstOrNull()
            }
            selectedInsurance == null || group.subInsurances?.any { it.id == selectedInsurance?.id } != true -> {
                group.subInsurances?.firstOrNull()
            }
            else -> {
                selectedInsurance
            }
        }
        if (isChecked) {
            (holder.subAdapter.items as List<Insurance>?)?.forEach {
                it.checked = it.id == targetIns?.id
            }
        }
        holder.subAdapter.notifyDataSetChanged()
        if (targetIns != null) {
            onSelectedChanged(targetIns, isChecked)
        }
    }

    fun setSelectedInsurance(insurance: Insurance?) {
        this.selectedInsurance = insurance
    }
}

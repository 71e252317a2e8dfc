/*
 * Drives a clickable sort or filter condition item. An inner adapter holds the option list and
 * selected index and binds the chosen option's text, image and text color onto two child views
 * found by id. On a sort list each click moves to the next option and reports it to the listener.
 * On a filter list a click keeps the selection and reports the second option. Callers push state
 * in by value, by sort option or by a filter-active flag. Every bind records the option's type in
 * selectType, which the reset methods read.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SortFilterOption
import com.melrefen.airlines.data.model.flight.SortFilterType
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.data.model.flight.isSortType
import com.zalnolia.melrefen.R

/**
 * 排序筛选条件切换控件, 点击时切换[setOptions]设置过的条件
 *
 * 选中的选项的类型通过[selectType]标识
 */
class FlightConditionalItemLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Written only by bindOption, so reading it, as the reset methods do, before a non-empty list
     * has been bound throws UninitializedPropertyAccessException.
     */
    lateinit var selectType: SortFilterType
    private var changeListener: ConditionalChangeListener? = null
    /**
     * Created on the first setOptions call; until then every method that delegates to it does
     * nothing.
     */
    private var adapter: ConditionalAdapter? = null

    fun setOptions(options: List<SortFilterOption<*>>) {
        // The adapter looks up conditional_text and conditional_img only once, when it is built,
        // so those children must already be in this layout when options are first set.
        if (adapter == null) {
            adapter = ConditionalAdapter(this)
        }
        adapter?.setOptions(options)
    }

    fun setChangeListener(listener: ConditionalChangeListener?) {
        changeListener = listener
    }

    fun resetFilterSelection() {
        // Rebinds index 0 only when the current type is a filter; resetSortSelection is the mirror
        // case, so each reset ignores items of the other kind.
        if (!selectType.isSortType()) {
            adapter?.refresh()
        }
    }

    fun resetSortSelection() {
        if (selectType.isSortType()) {
            adapter?.refresh()
        }
    }

    fun updateFilterState(option: FilterOption?) {
        // Index 1 marks an active filter and index 0 none. bindOption colors any index above 0
        // deep red, and index 1 needs at least two options.
        val index = if (hasActiveFilter(option)) 1 else 0
        adapter?.updateFilterIndicator(index)
    }

    private fun hasActiveFilter(option: FilterOption?): Boolean {
        option ?: return false
        // Active when a stop type or cabin class is set or either time is non-zero. Otherwise a
        // tax price counts only with taxUserOperation also true: all empty, a taxPrice set and
        // taxUserOperation false gives false.
        return if (!option.stopType.isNullOrEmpty() || !option.cabinClass.isNullOrEmpty() || option.departureTime != 0 || option.arrivalTime != 0) {
            true
        } else {
            option.taxPrice != null && option.taxUserOperation
        }
    }

    fun selectByValue(tag: Any?) {
        adapter?.selectByValue(tag)
    }

    fun selectSort(option: SortOption) {
        adapter?.selectSortOption(option)
    }

    /**
     * The whole layout is its own click target (set in init), so a tap anywhere on it cycles.
     */
    override fun onClick(v: View?) {
        adapter?.cycleSelection()
    }

    init {
        setOnClickListener(this)
    }

    private inner class ConditionalAdapter(parent: LinearLayout) {
        /**
         * Both are nullable; when either is missing, binding skips it but still updates
         * selectType.
         */
        private var tvDecoration: TextView? = null
        private var ivDecoration: ImageView? = null
        private var selectedIndex = 0
        private var options: List<SortFilterOption<*>>? = null

        init {
            tvDecoration = parent.findViewById(R.id.conditional_text)
            ivDecoration = parent.findViewById(R.id.conditional_img)
        }

        fun selectByValue(value: Any?) {
            if (value == null) {
                selectIndex(0, options)
                return
            }
            var found = false
            // A collection matches each option contained in it, a single value matches by
            // equality, and options whose value is null never match. Each match rebinds, so the
            // last match wins: options [A, B, C] with value {A, C} ends on index 2.
            options?.forEachIndexed { index, item ->
                if (item.option != null) {
                    if (value is Collection<*>) {
                        if (value.contains(item.option)) {
                            selectIndex(index, options)
                            found = true
                        }
                    } else if (value == item.option) {
                        selectIndex(index, options)
                        found = true
                    }
                }
            }
            if (!found) {
                selectIndex(0, options)
            }
        }

        fun selectSortOption(option: SortOption) {
            // The default sort always maps to index 0, whatever option sits there.
            if (option == SortOption.DEFAULT_SORT) {
                selectIndex(0, options)
                return
            }
            var found = false
            options?.forEachIndexed { index, item ->
                if (option == item.option) {
                    selectIndex(index, options)
                    found = true
                }
            }
            if (!found) {
                // Unlike the fallback in selectByValue, refresh leaves everything unchanged for a
                // null or empty list.
                refresh()
            }
        }

        fun setOptions(options: List<SortFilterOption<*>>?) {
            this.options = options
            refresh()
        }

        fun cycleSelection() {
            if (options != null && options!!.isNotEmpty()) {
                // On filter lists the selection stays and options[1] is reported, so such a list
                // needs at least two entries. On sort lists the index advances and wraps: with
                // size 3, index 2 becomes 3, which exceeds 2, so it resets to 0. The option is
                // bound before the listener is called.
                if (options!!.firstOrNull()?.type == SortFilterType.FILTER) {
                    val sortFilterOption = options!![1]
                    changeListener?.onConditionChanged(sortFilterOption)
                } else {
                    selectedIndex++
                    if (selectedIndex > options!!.size - 1) {
                        selectedIndex = 0
                    }
                    bindOption(selectedIndex, options!!)
                    changeListener?.onConditionChanged(options!![selectedIndex])
                }
            }
        }

        fun updateFilterIndicator(index: Int) {
            selectIndex(index, options)
        }

        private fun selectIndex(index: Int, options: List<SortFilterOption<*>>?) {
            // The index is stored even when options is null, so a later cycle starts from it.
            selectedIndex = index
            if (options != null) {
                bindOption(index, options)
            }
        }

        private fun bindOption(index: Int, options: List<SortFilterOption<*>>) {
            // Index 0 gets the normal search text color; any higher index gets deep red.
            if (index > 0) {
                tvDecoration?.setTextColor(ContextCompat.getColor(this@FlightConditionalItemLayout.context, wendu.dsbridge.R.color.color_deep_red))
            } else {
                tvDecoration?.setTextColor(
                    ContextCompat.getColor(
                        this@FlightConditionalItemLayout.context, wendu.dsbridge.R.color.color_service_text_search
                    )
                )
            }
            val option = options[index]
            // decorationTextView and imageRes are resource ids, resolved here on each bind.
            tvDecoration?.text = context.getString(option.decorationTextView)
            ivDecoration?.setImageResource(option.imageRes)

            this@FlightConditionalItemLayout.selectType = option.type
        }

        /**
         * Returns a non-empty list to index 0 and rebinds. Null or empty options leave the view as it is.
         */
        fun refresh() {
            if (options.isNullOrEmpty()) {
                return
            }
            if (options!!.isNotEmpty()) {
                selectedIndex = 0
            }
            bindOption(selectedIndex, options!!)
        }
    }
}

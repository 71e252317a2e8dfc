/*
 * A ConstraintLayout that shows groups of sort and filter choices under a thin top divider, one
 * FlightConditionalItemLayout per inner list passed to showItems. Each group reports a pick back
 * through onConditionChanged, and dispatchOption routes it by type. A sort pick clears the sort
 * selection in the other groups and goes to the listener. Stop type and cabin class picks pass
 * their value on. The filter pick opens FlightFilterDialog with categories pre-checked from the
 * stored filterOption. That stored filter is shared state: updateOptions and a confirmed dialog
 * both write it, and updateOptions changes visible groups only after showItems has built them.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import androidx.transition.TransitionManager
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SortFilterOption
import com.melrefen.airlines.data.model.flight.SortFilterType
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.data.model.flight.isSortType
import com.melrefen.airlines.ui.flight.result.ChangeConditionalListener
import com.melrefen.airlines.ui.flight.result.FilterCategory
import com.melrefen.airlines.ui.flight.result.FlightFilterDialog
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.dpToPx

class FlightConditionalLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ConditionalChangeListener {
    /**
     * The container needs a generated id so the ConstraintSet in init can refer to it.
     */
    private val container = LinearLayout(context).apply {
        id = View.generateViewId()
    }

    /**
     * Stays null until updateOptions runs or a dialog is confirmed; while null, applyFilterOption
     * leaves the categories' check flags as they arrived.
     */
    private var filterOption: FilterOption? = null

    var listener: ChangeConditionalListener? = null

    init {
        addView(container)
        val dividerView = View(context).apply {
            id = View.generateViewId()
        }
        addView(dividerView)

        // The set first copies the current constraints of the children just added. A width of 0
        // means match constraints, so the divider and the container both span left to right, with
        // the container placed directly below the divider.
        ConstraintSet().apply {
            clone(this@FlightConditionalLayout)
            constrainWidth(dividerView.id, 0)
            constrainHeight(dividerView.id, 1.dpToPx())
            connect(dividerView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(dividerView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            connect(dividerView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)

            constrainWidth(container.id, 0)
            constrainHeight(container.id, LayoutParams.WRAP_CONTENT)
            connect(container.id, ConstraintSet.TOP, dividerView.id, ConstraintSet.BOTTOM)
            connect(container.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            connect(container.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)

            TransitionManager.beginDelayedTransition(this@FlightConditionalLayout)
            applyTo(this@FlightConditionalLayout)
        }
        setBackgroundResource(wendu.dsbridge.R.drawable.bg_top_rounded)
    }

    /**
     * Replaces every group, so earlier selections are lost; call updateOptions again afterwards to
     * restore them.
     */
    fun showItems(options: List<List<SortFilterOption<*>>>) {
        container.removeAllViews()
        options.forEach { items ->
            addConditional(items)
        }
    }

    /**
     * Checks each condition whose id is in the list. If no real option matched, "NONE" is checked
     * instead. For example, the list ["XX"] with no condition "XX" leaves only "NONE" checked.
     */
    private fun applyAirlineFilter(
        category: FilterCategory,
        airline: List<String>?
    ) {
        if (!airline.isNullOrEmpty()) {
            category.conditions.forEach {
                it.check = airline.contains(it.id)
            }
            if (category.conditions.none { it.check && it.id != "NONE" }) {
                category.conditions.find { it.id == "NONE" }?.check =
                    true
            }
        } else {
            category.conditions.find { it.id == "NONE" }?.check =
                true
        }
    }

    /**
     * Bit 0 is NIGHT, bit 1 MORNING, bit 2 AFTERNOON and bit 3 EVENING. A mask of 6 (binary 110)
     * checks MORNING and AFTERNOON. A mask of 16 sets none of these bits, so "NONE" ends up
     * checked.
     */
    private fun applyDepartureTimeFilter(category: FilterCategory, timeMask: Int) {
        if (timeMask == 0) {
            category.conditions.find { it.id == "NONE" }?.check =
                true
        } else {
            category.conditions.forEach {
                it.check = when (it.id) {
                    "MORNING" -> timeMask and (1 shl 1) != 0
                    "AFTERNOON" -> timeMask and (1 shl 2) != 0
                    "EVENING" -> timeMask and (1 shl 3) != 0
                    "NIGHT" -> timeMask and (1 shl 0) != 0
                    else -> false
                }
            }
            if (category.conditions.none { it.check && it.id != "NONE" }) {
                category.conditions.find { it.id == "NONE" }?.check =
                    true
            }
        }
    }

    /**
     * Only the ids ECONOMY, FIRST and SUPER map to a cabin class; any other id, "NONE" included,
     * comes out unchecked in the loop.
     */
    private fun applyCabinClassFilter(category: FilterCategory, cabinClass: List<CabinClass>?) {
        if (!cabinClass.isNullOrEmpty()) {
            category.conditions.forEach {
                val itemClass = when (it.id) {
                    "ECONOMY" -> CabinClass.ECONOMY
                    "FIRST" -> CabinClass.FIRST
                    "SUPER" -> CabinClass.SUPER
                    else -> null
                }
                it.check = itemClass != null && cabinClass.contains(itemClass)
            }
            if (category.conditions.none { it.check && it.id != "NONE" }) {
                category.conditions.find { it.id == "NONE" }?.check = true
            }
        } else {
            category.conditions.find { it.id == "NONE" }?.check = true
        }
    }

    /**
     * With a null taxPrice both entries stay unchecked, and there is no "NONE" fallback here.
     */
    private fun applyTaxPriceFilter(category: FilterCategory, taxPrice: Boolean?) {
        category.conditions.forEach {
            it.check = when (it.id) {
                "WITHOUT_TAX" -> taxPrice != null && !taxPrice
                "TAX" -> taxPrice != null && taxPrice
                else -> false
            }
        }
    }

    /**
     * A null or empty list leaves every condition unchecked, because applyFilterOption has already
     * cleared them; unlike the other categories, "NONE" is not checked.
     */
    private fun applyStopTypeFilter(category: FilterCategory, stopType: List<String>?) {
        if (!stopType.isNullOrEmpty()) {
            category.conditions.forEach {
                it.check = stopType.contains(it.id)
            }
        }
    }

    private fun applyArrivalTimeFilter(category: FilterCategory, timeMask: Int) {
        if (timeMask == 0) {
            category.conditions.find { it.id == "NONE" }?.check = true
        } else {
            category.conditions.forEach {
                it.check = when (it.id) {
                    "MORNING" -> timeMask and (1 shl 1) != 0
                    "AFTERNOON" -> timeMask and (1 shl 2) != 0
                    "EVENING" -> timeMask and (1 shl 3) != 0
                    "NIGHT" -> timeMask and (1 shl 0) != 0
                    else -> false
                }
            }
            if (category.conditions.none { it.check && it.id != "NONE" }) {
                category.conditions.find { it.id == "NONE" }?.check = true
            }
        }
    }

    /**
     * Clearing every condition first means each apply function only has to set the checks it
     * wants. A category with an unrecognised id ends up fully unchecked.
     */
    private fun applyFilterOption(categories: List<FilterCategory>, option: FilterOption?) {
        option ?: return

        categories.forEach { category ->
            category.conditions.forEach { item ->
                item.check = false
            }
            when (category.id) {
                "departure_time" -> applyDepartureTimeFilter(
                    category,
                    option.departureTime
                )
                "arrival_time" -> applyArrivalTimeFilter(category, option.arrivalTime)

                "stop_type" -> {
                    applyStopTypeFilter(category, option.stopType)
                }

                "cabin_class" -> {
                    applyCabinClassFilter(category, option.cabinClass)
                }

                "tax_price" -> {
                    applyTaxPriceFilter(category, option.taxPrice)
                }

                "airline" -> {
                    applyAirlineFilter(category, option.airline)
                }
            }
        }
    }

    private fun changeFlightFilter(option: SortFilterOption<*>) {
        // Entries that are not FilterCategory are dropped; if none remain, no dialog is shown.
        val categories = (option.option as? List<*>)?.mapNotNull {
            it as? FilterCategory
        } ?: emptyList()

        if (categories.isNotEmpty()) {
            applyFilterOption(categories, filterOption)
            // The dialog receives the same category objects that were just re-checked. The show
            // call needs the context to be an AppCompatActivity, otherwise the cast throws.
            FlightFilterDialog().apply {
                setTaxIncluded(filterOption?.taxUserOperation ?: false)
                setCategories(categories)
                setConfirmListener(object : FlightFilterDialog.OnConfirmClickListener {
                    override fun onConfirm(confirmed: FilterOption?) {
                        // A null confirmation is ignored, so the stored filter and the listener
                        // stay unchanged.
                        val option = confirmed ?: return
                        filterOption = option

                        listener?.onFilterOptionChanged(option)

                        // 更新过滤按钮选中状态
                        container.children
                            .filterIsInstance<FlightConditionalItemLayout>()
                            .find { it.selectType == SortFilterType.FILTER }
                            ?.updateFilterState(option)
                    }
                })
            }.show((context as AppCompatActivity).supportFragmentManager, null)
        }
    }

    /**
     * Sort types use a hard cast to SortOption and throw on any other payload. Stop type and cabin
     * class use safe casts, so a mismatched payload reaches the listener as null. Any other type
     * is ignored.
     */
    private fun dispatchOption(option: SortFilterOption<*>) {
        if (option.type.isSortType()) {
            updateSelection(option)
            listener?.onSortOptionChanged(option.option as SortOption)
        } else if (option.type == SortFilterType.STOP_TYPE) {
            listener?.onTextChanged((option.option as? String))
        } else if (option.type == SortFilterType.CABIN_CLASS) {
            listener?.onCabinClassChanged((option.option as? CabinClass))
        } else if (option.type == SortFilterType.FILTER) {
            changeFlightFilter(option)
        }
    }

    private fun addConditional(items: List<SortFilterOption<*>>) {
        // Inflated with no parent, so the layout params are set by hand; each group gets weight 1
        // inside the container.
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.item_conditional,
            null
        ) as FlightConditionalItemLayout
        itemView.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f)
        itemView.setOptions(items)
        itemView.setChangeListener(this)
        container.addView(itemView)
    }

    /**
     * Every group whose selectType differs from the picked option's type has its sort selection
     * reset, leaving only the group that was tapped showing a sort choice.
     */
    private fun updateSelection(option: SortFilterOption<*>) {
        container.children
            .filterIsInstance<FlightConditionalItemLayout>()
            .filter { it.selectType != option.type }
            .forEach { it.resetSortSelection() }
    }

    /**
     * The filter is stored even when no groups exist yet. Any group whose type is not cabin class,
     * stop type or filter is treated as a sort group.
     */
    fun updateOptions(sortOption: SortOption, filterOption: FilterOption) {
        this.filterOption = filterOption

        if (container.childCount > 0) {
            container.children.map { it as FlightConditionalItemLayout }.forEach {
                when (it.selectType) {
                    SortFilterType.CABIN_CLASS -> it.selectByValue(filterOption.cabinClass)
                    SortFilterType.STOP_TYPE -> it.selectByValue(filterOption.stopType)

                    SortFilterType.FILTER -> it.updateFilterState(filterOption)

                    else -> it.selectSort(sortOption)
                }
            }
        }

    }

    /**
     * The stored filterOption is kept, so the next filter dialog still opens pre-checked from it.
     */
    fun clearSelections() {
        container.children.filterIsInstance<FlightConditionalItemLayout>()
            .forEach { it.resetFilterSelection() }
    }

    /**
     * Called by each group, because addConditional registers this layout as its change listener.
     */
    override fun onConditionChanged(option: SortFilterOption<*>) {
        dispatchOption(option)
    }
}

/*
 * Presents flight-result filters in a bottom-anchored dialog with three parts: a category list,
 * the conditions of the one checked category, and a row of chips for every active condition.
 * Selection state lives in the isChecked flags of the FilterCategory and FilterCondition objects
 * passed to setCategories, which the dialog changes in place, plus the taxIncluded flag. Every
 * click handler first adjusts those flags and then calls refreshViews, which rebuilds both
 * adapters and the chip row from them. Confirm dismisses the dialog and hands the state, converted
 * by toFilterOption, to the listener. setCategories and setTaxIncluded must be called before the
 * view is created.
 */
package com.melrefen.airlines.ui.flight.result

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.flexbox.FlexboxLayout
import com.melrefen.airlines.data.model.flight.FilterOption
import com.zalnolia.melrefen.R

class FlightFilterDialog : DialogFragment() {
    /**
     * Held by reference, so checked flags changed here are visible through the caller's objects;
     * null behaves like an empty list in every handler.
     */
    private var categories: List<FilterCategory>? = null
    private var confirmListener: OnConfirmClickListener? = null
    /**
     * Whether the price category's tax options count as a user choice; while false, refreshViews
     * keeps that category at its default and leaves tax options out of the chips.
     */
    private var taxIncluded: Boolean = false

    private var rootView: View? = null
    private var closeButton: ImageView? = null
    private var filtersLayout: FlexboxLayout? = null
    private var resetButton: TextView? = null
    private var confirmButton: TextView? = null

    private var categoryRecycler: RecyclerView? = null
    private var conditionRecycler: RecyclerView? = null

    private var categoryAdapter: MultiTypeAdapter? = null
    private var conditionAdapter: MultiTypeAdapter? = null

    /**
     * Rebuilt from scratch on each refreshViews in category order, then condition order, and
     * matched to the chip views by index.
     */
    private val selectedConditions = ArrayList<FilterCondition>()

    private fun onCategoryClick(category: FilterCategory) {
        // Only the other categories are cleared here; the clicked one is left as is, and
        // refreshViews falls back to the first category if none ends up checked.
        deselectOtherCategories(category)
        onFilterChanged()
    }

    private fun deselectOtherCategories(category: FilterCategory) {
        categories?.filter { it != category }?.forEach { otherCategory ->
            otherCategory.isChecked = false
        }
    }

    private fun onFilterChanged() {
        refreshViews()
    }

    private fun onConditionClick(condition: FilterCondition) {
        handleConditionSelection(condition)
        onFilterChanged()
    }

    /**
     * Runs after the condition's isChecked has already changed and keeps NONE exclusive: checking
     * NONE clears the real options, checking a real option clears NONE, and unchecking the last
     * real option turns NONE back on.
     */
    private fun handleConditionSelection(condition: FilterCondition) {
        when {
            condition.conditionId == "TAX" || condition.conditionId == "WITHOUT_TAX" -> {
                handleTaxCondition(condition)
            }
            condition.isChecked -> {
                // The checked branches act on the currently checked category rather than on the
                // category that holds the condition.
                if (condition.conditionId == "NONE") {
                    categories?.filter { it.isChecked }?.forEach { category ->
                        category.conditions.filter { it.conditionId != "NONE" }.forEach {
                            it.isChecked = false
                        }
                    }
                } else {
                    categories?.filter { it.isChecked }?.forEach { category ->
                        category.conditions.filter { it.conditionId == "NONE" }.forEach {
                            it.isChecked = false
                        }
                    }
                }
            }
            else -> {
                categories?.filter { it.conditions.contains(condition) }?.forEach { category ->
                    val shouldCheckNone = category.conditions.all { it.conditionId == "NONE" || !it.isChecked }
                    category.conditions.filter { it.conditionId == "NONE" }.forEach {
                        it.isChecked = shouldCheckNone
                    }
                }
            }
        }
    }

    // The tax options act as a single choice within the price category.
    private fun handleTaxCondition(condition: FilterCondition) {
        // Touching either tax option makes the price choice count from then on.
        taxIncluded = true
        val priceCategory = categories?.find { it.categoryId == "tax_price" }
        val isOtherCheck = priceCategory?.conditions?.filter { it.conditionId != condition.conditionId }?.any { it.isChecked } ?: false
        // If no other price condition is checked, the touched one is forced on, so the group
        // cannot end up with nothing selected.
        if (!isOtherCheck) {
            condition.isChecked = true
        }
        if (priceCategory != null && condition.isChecked) {
            priceCategory.conditions.filter { it.conditionId != condition.conditionId }.forEach {
                it.isChecked = false
            }
        }
    }

    private fun refreshViews() {
        val list = categories.orEmpty()
        list.forEach {
            val isOperate = it.conditions.any { condition -> condition.isChecked && condition.conditionId != "NONE" }
            // The price category shows as operated only once taxIncluded is true.
            it.setIsUserOperated(if (it.categoryId == "tax_price" && !taxIncluded) false else isOperate)
        }
        // Falls back to the first category and marks it checked, so the condition list has a
        // source whenever categories exist.
        val selectedCategory = list.find { it.isChecked } ?: list.firstOrNull()?.also { it.isChecked = true }
        if (!taxIncluded && selectedCategory?.categoryId == "tax_price") {
            // Keeps a price category that has no tax choice yet showing only its defId option.
            selectedCategory.conditions.forEach { it.isChecked = selectedCategory.defId == it.conditionId }
        }
        categoryAdapter?.items = list
        categoryAdapter?.notifyDataSetChanged()
        conditionAdapter?.items = selectedCategory?.conditions ?: emptyList()
        conditionAdapter?.notifyDataSetChanged()

        selectedConditions.clear()
        list.forEach { category ->
            val checkedOptions = category.conditions.filter {
                it.conditionId != "NONE" && it.isChecked
                        && (taxIncluded || (it.conditionId != "WITHOUT_TAX" && it.conditionId != "TAX"))
            }
            selectedConditions.addAll(checkedOptions)
        }

        val filterNum = selectedConditions.size

        filtersLayout?.visibility = if (filterNum == 0) View.GONE else View.VISIBLE

        val childCount = filtersLayout?.childCount ?: 0
        // Existing chip views are reused by position and extras are trimmed; for example, 5
        // children and 3 conditions removes children 3 and 4.
        if (filterNum < childCount) {
            filtersLayout?.removeViews(filterNum, childCount - filterNum)
        }

        selectedConditions.forEachIndexed { index, condition ->
            val itemView = (filtersLayout?.getChildAt(index) ?: run {
                // New chips are inflated unattached and then added; the item layout's root must be
                // a TextView for the cast below to hold.
                layoutInflater.inflate(R.layout.item_category_condition_item, filtersLayout, false)
                    .also { filtersLayout?.addView(it) }
            }) as TextView
            val label = condition.label
            // A non-blank label is appended directly after the name with no separator.
            itemView.text = if (!label.isNullOrBlank()) {
                "${condition.name}${label}"
            } else {
                condition.name
            }
            itemView.setOnClickListener {
                // Removing a chip unchecks its condition and replays the selection rules, so
                // removing the last real stop option re-checks NONE.
                condition.isChecked = false
                handleConditionSelection(condition)
                // A tax chip turns taxIncluded off again after handleTaxCondition has set it, and
                // the price category returns to its default option.
                if (condition.conditionId == "WITHOUT_TAX" || condition.conditionId == "TAX") {
                    taxIncluded = false
                    categories?.find { it.categoryId == "tax_price" }?.let { price ->
                        price.conditions.forEach { it.isChecked = price.defId == it.conditionId }
                    }
                }
                refreshViews()
            }
        }
    }

    private fun dismissDialog() {
        dismiss()
    }

    /**
     * Returns every category to NONE only and drops the tax choice; the open category stays
     * unchanged.
     */
    private fun resetFilters() {
        taxIncluded = false
        categories?.forEach { category ->
            category.conditions.forEach {
                it.isChecked = (it.conditionId == "NONE")
            }
        }
        refreshViews()
    }

    fun setCategories(categories: List<FilterCategory>?) {
        this.categories = categories
    }

    private fun confirmFilters() {
        // Dismisses before notifying; the listener receives null when categories is null or empty.
        dismiss()
        confirmListener?.onConfirm(toFilterOption(categories))
    }

    fun setConfirmListener(listener: OnConfirmClickListener?) {
        confirmListener = listener
    }

    fun setTaxIncluded(included: Boolean) {
        taxIncluded = included
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the root's own layout size attributes are not applied;
        // onStart sizes the window instead.
        rootView = inflater.inflate(R.layout.dialog_flight_filter, null, false)

        closeButton = rootView?.findViewById<ImageView>(R.id.iv_close)?.apply {
            setOnClickListener { dismissDialog() }
        }
        filtersLayout = rootView?.findViewById(R.id.fl_filters)
        resetButton = rootView?.findViewById<TextView>(R.id.tv_reset)?.apply {
            setOnClickListener { resetFilters() }
        }
        confirmButton = rootView?.findViewById<TextView>(R.id.tv_confirm)?.apply {
            setOnClickListener { confirmFilters() }
        }

        categoryRecycler = rootView?.findViewById<RecyclerView>(R.id.rv_filter_category)?.apply {
            layoutManager = LinearLayoutManager(this@FlightFilterDialog.context, LinearLayoutManager.VERTICAL, false)
        }
        categoryAdapter = MultiTypeAdapter().apply {
            register(
                FilterCategory::class.java, FilterCategoryViewBinder(
                    object : FilterCategoryViewBinder.OnCategoryItemClickListener {
                        override fun onCategoryClick(category: FilterCategory) {
                            this@FlightFilterDialog.onCategoryClick(category)
                        }
                    })
            )
        }
        categoryRecycler?.adapter = categoryAdapter

        conditionRecycler = rootView?.findViewById<RecyclerView>(R.id.rv_filter_condition)?.apply {
            layoutManager = LinearLayoutManager(this@FlightFilterDialog.context, LinearLayoutManager.VERTICAL, false)
        }
        conditionAdapter = MultiTypeAdapter().apply {
            register(
                FilterCondition::class.java, FilterConditionViewBinder(
                    object : FilterConditionViewBinder.OnConditionItemClickListener {
                        override fun onItemClick(condition: FilterCondition) {
                            this@FlightFilterDialog.onConditionClick(condition)
                        }
                    })
            )
        }
        conditionRecycler?.adapter = conditionAdapter

        // The first refresh needs the categories already set and both adapters attached, so it
        // runs last.
        refreshViews()

        return rootView
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Drawing behind the system bars is what makes the footer inset handling below
            // necessary.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            // The window covers two thirds of the screen height, for example 1600 px on a 2400 px
            // display.
            val expandedHeight = resources.displayMetrics.heightPixels * 2 / 3
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, expandedHeight)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            setNavigationBarColor(Color.parseColor("#F8F8F8"))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Dark navigation icons to suit the light bar colour; the controller call is
                // limited to API 26 and above.
                WindowCompat.getInsetsController(this, decorView).isAppearanceLightNavigationBars = true
            }

            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }

        rootView?.let { view ->
            // Extend the footer by the bottom system inset.
            ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                val bn = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                // 84 dp in pixels; with density 3 and a 48 px navigation bar the footer becomes
                // 252 + 48 = 300 px.
                val baseFooterHeight = (84 * resources.displayMetrics.density).toInt()
                val footer = view.findViewById<View>(R.id.v_footer)
                if (footer != null) {
                    val layoutParams = footer.layoutParams
                    layoutParams.height = baseFooterHeight + bn
                    footer.layoutParams = layoutParams
                }
                insets
            }
            // Asks for insets to be dispatched again so the listener runs even if the view already
            // received them.
            ViewCompat.requestApplyInsets(view)
        }
        // Back press and outside touches no longer dismiss; only the close and confirm buttons do.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Read by buildFilterOption, which runs as an extension and cannot see the private field.
     */
    fun getTaxIncluded(): Boolean = taxIncluded

    override fun getTheme() = R.style.MelrefenEdgeToEdgeDialog

    interface OnConfirmClickListener {
        fun onConfirm(filterOption: FilterOption?)
    }
}

/*
 * Connects a flight-result screen's FlightConditionalLayout to caller-supplied lambdas and
 * supplies the option data that layout displays. On construction the wrapper finds the layout in
 * the activity and registers itself as its listener. Each change the layout reports then flows
 * through one of four override methods straight into the matching callback. Calls in the other
 * direction (update, reset, set categories) are passed straight to the layout. The companion holds
 * fixed two- and three-state toolbar groups built from resource ids, plus factory functions that
 * build filter categories and combine them into preset category sets wrapped as toolbar filter
 * groups.
 */
package com.melrefen.airlines.ui.flight.result

import android.app.Activity
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SortFilterOption
import com.melrefen.airlines.data.model.flight.SortFilterType
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.view.FlightConditionalLayout
import com.zalnolia.hnairlib.utils.Utils
import wendu.dsbridge.R

/**
 * Each callback defaults to an empty lambda, so a caller only passes the events it cares about and
 * the rest are silently dropped. The instance keeps no selection state of its own; whatever the
 * layout reports is forwarded as is.
 */
class ConditionalUi(
    activity: Activity,
    private var sortCallback: (SortOption) -> Unit = {},
    private var textCallback: (String?) -> Unit = {},
    private var cabinClassCallback: (CabinClass?) -> Unit = {},
    private var filterCallback: (FilterOption?) -> Unit = {},
) : ChangeConditionalListener {

    // Resolved once at construction, so the activity's content view must already contain the view
    // with this id. Because the property is non-null, a missing view makes construction throw
    // instead of failing later.
    private val layout: FlightConditionalLayout =
        activity.findViewById(com.zalnolia.melrefen.R.id.conditionalLayout)

    init {
        // Assigning this instance as the layout's listener in init means the layout can report
        // changes as soon as the constructor returns.
        layout.listener = this
    }

    // A null cabin class is forwarded unchanged, so cabinClassCallback must accept null.
    override fun onCabinClassChanged(cc: CabinClass?) {
        cabinClassCallback.invoke(cc)
    }

    // Sort changes always arrive non-null here, matching the non-null parameter of sortCallback.
    override fun onSortOptionChanged(option: SortOption) {
        sortCallback.invoke(option)
    }

    // The listener receives a non-null option while filterCallback also accepts null; this path
    // never passes null to it.
    override fun onFilterOptionChanged(option: FilterOption) {
        filterCallback.invoke(option)
    }

    // Text is forwarded without trimming or empty checks, so null and empty strings both reach
    // textCallback as given.
    override fun onTextChanged(text: String?) {
        textCallback.invoke(text)
    }

    // Hands both options to the layout in one call. The layout decides how they are shown, and
    // nothing in this method calls the callbacks.
    fun updateSelection(sortOption: SortOption, filterOption: FilterOption) {
        layout.updateOptions(sortOption, filterOption)
    }

    // Clearing is left entirely to the layout; this method invokes no callback itself.
    fun resetSelection() {
        layout.clearSelections()
    }

    // Each inner list is one toolbar group, such as timeSortOptions or a list returned by a
    // createToolbarOptions function, and its entries are the states that group can show.
    fun setFilterCategories(categories: List<List<SortFilterOption<*>>>) {
        layout.showItems(categories)
    }

    // The groups below store only enum or string values with drawable and string resource ids, so
    // they can be built when the class loads. The factory functions call Utils.getString each time
    // they run and return new category objects on every call, so two returned lists never share
    // instances.
    companion object {
        /**
         * Each sort group has three states. The DEFAULT_SORT entry uses the normal icon, while
         * ascending and descending share the selected icon and differ only in their text. The
         * price and duration groups follow the same pattern.
         */
        val timeSortOptions = listOf(
            SortFilterOption(
                SortFilterType.TIME,
                SortOption.DEFAULT_SORT,
                R.drawable.fly_time_normal,
                R.string.ticket_book__query_result__fly_time_normal
            ),
            SortFilterOption(
                SortFilterType.TIME,
                SortOption.DEPARTURE_TIME_ASC,
                R.drawable.fly_time_selected,
                R.string.ticket_book__query_result__fly_time_asc
            ),
            SortFilterOption(
                SortFilterType.TIME,
                SortOption.DEPARTURE_TIME_DESC,
                R.drawable.fly_time_selected,
                R.string.ticket_book__query_result__fly_time_desc
            )
        )

        /**
         * Same three-state layout as the time group, keyed by SortFilterType.PRICE, with PRICE_ASC
         * and PRICE_DESC as the active states.
         */
        val priceSortOptions = listOf(
            SortFilterOption(
                SortFilterType.PRICE,
                SortOption.DEFAULT_SORT,
                R.drawable.price_conditional_normal,
                R.string.ticket_book__query_result__price_normal
            ),
            SortFilterOption(
                SortFilterType.PRICE,
                SortOption.PRICE_ASC,
                R.drawable.price_conditional_selected,
                R.string.ticket_book__query_result__price_asc
            ),
            SortFilterOption(
                SortFilterType.PRICE,
                SortOption.PRICE_DESC,
                R.drawable.price_conditional_selected,
                R.string.ticket_book__query_result__price_desc
            )
        )

        /**
         * Duration group. Like the other sort groups, its first entry is DEFAULT_SORT, so every
         * sort group starts from the same unsorted value.
         */
        val durationSortOptions = listOf(
            SortFilterOption(
                SortFilterType.DURATION,
                SortOption.DEFAULT_SORT,
                R.drawable.duration_normal,
                R.string.ticket_book__query_result__duration_normal
            ),
            SortFilterOption(
                SortFilterType.DURATION,
                SortOption.DURATION_ASC,
                R.drawable.duration_selected,
                R.string.ticket_book__query_result__duration_asc
            ),
            SortFilterOption(
                SortFilterType.DURATION,
                SortOption.DURATION_DESC,
                R.drawable.duration_selected,
                R.string.ticket_book__query_result__duration_desc
            )
        )

        /**
         * Two-state toggle. A null value with the normal icon stands for the unselected state, and
         * the string NONSTOP with the selected icon stands for the selected state; both show the
         * same text. Unlike the sort groups, the value type here is String rather than SortOption.
         */
        val stopTypeOptions = listOf(
            SortFilterOption(
                SortFilterType.STOP_TYPE,
                null,
                R.drawable.just_direct_normal,
                R.string.ticket_book__query_result__just_direct
            ),
            SortFilterOption(
                SortFilterType.STOP_TYPE,
                "NONSTOP",
                R.drawable.just_direct_selected,
                R.string.ticket_book__query_result__just_direct
            )
        )

        /**
         * Private, so it is only reachable from inside this class. It follows the same null-off,
         * value-on pattern, with CabinClass.FIRST as the selected value and one shared text
         * resource.
         */
        private val cabinClassOptions = listOf(
            SortFilterOption(
                SortFilterType.CABIN_CLASS,
                null,
                R.drawable.business_class_normal,
                R.string.ticket_book__query_result__just_business
            ),
            SortFilterOption(
                SortFilterType.CABIN_CLASS,
                CabinClass.FIRST,
                R.drawable.business_class_selected,
                R.string.ticket_book__query_result__just_business
            )
        )

        /**
         * Five conditions with the NONE entry checked first, so a fresh category starts
         * unfiltered. The four time-of-day conditions each carry the departure label, which is the
         * only difference from the arrival category apart from the category id and title.
         */
        fun createDepartureTimeCategory(): FilterCategory =
            FilterCategory(
                "departure_time",
                Utils.getString(R.string.ticket_book__query_result__category_departure_time),
                listOf(
                    // @formatter:off
                    FilterCondition(
                        "NONE",
                        Utils.getString(R.string.ticket_book__query_result__condition_none),
                        check = true
                    ),
                    FilterCondition(
                        "NIGHT",
                        Utils.getString(R.string.ticket_book__query_result__condition_night),
                        label = Utils.getString(R.string.ticket_book__query_result__condition_labal_departure)
                    ),
                    FilterCondition(
                        "MORNING",
                        Utils.getString(R.string.ticket_book__query_result__condition_morning),
                        label = Utils.getString(R.string.ticket_book__query_result__condition_labal_departure)
                    ),
                    FilterCondition(
                        "AFTERNOON",
                        Utils.getString(R.string.ticket_book__query_result__condition_afternoon),
                        label = Utils.getString(R.string.ticket_book__query_result__condition_labal_departure)
                    ),
                    FilterCondition(
                        "EVENING",
                        Utils.getString(R.string.ticket_book__query_result__condition_evening),
                        label = Utils.getString(R.string.ticket_book__query_result__condition_labal_departure)
                    )
                    // @formatter:on
                )
            )

        /**
         * Uses the same condition ids and names as the departure category, so code reading
         * condition ids can treat both alike and tell them apart only by the category id
         * arrival_time.
         */
        fun createArrivalTimeCategory(): FilterCategory =
            FilterCategory(
                "arrival_time",
                Utils.getString(R.string.ticket_book__query_result__category_arrival_time),
                listOf(
                    // @formatter:off
                    FilterCondition(
                        "NONE",
                        Utils.getString(R.string.ticket_book__query_result__condition_none),
                        check = true
                    ),
                    FilterCondition(
                        "NIGHT",
                        Utils.getString(R.string.ticket_book__query_result__condition_night),
                        label = Utils.getString(R.string.ticket_book__query_result__condition_label_arrival)
                    ),
                    FilterCondition(
                        "MORNING",
                        Utils.getString(R.string.ticket_book__query_result__condition_morning),
                        label = Utils.getString(R.string.ticket_book__query_result__condition_label_arrival)
                    ),
                    FilterCondition(
                        "AFTERNOON",
                        Utils.getString(R.string.ticket_book__query_result__condition_afternoon),
                        label = Utils.getString(R.string.ticket_book__query_result__condition_label_arrival)
                    ),
                    FilterCondition(
                        "EVENING",
                        Utils.getString(R.string.ticket_book__query_result__condition_evening),
                        label = Utils.getString(R.string.ticket_book__query_result__condition_label_arrival)
                    )
                    // @formatter:on
                )
            )

        /**
         * Starts with NONE checked, followed by one condition per cabin level. None of these
         * conditions sets a label, and no defId is passed.
         */
        fun createCabinClassCategory(): FilterCategory =
            FilterCategory(
                "cabin_class",
                Utils.getString(R.string.ticket_book__query_result__category_cabin_class),
                listOf(
                    FilterCondition(
                        "NONE",
                        Utils.getString(R.string.ticket_book__query_result__condition_none),
                        check = true
                    ),
                    FilterCondition(
                        "FIRST",
                        Utils.getString(R.string.ticket_book__query_result__condition_first)
                    ),
                    FilterCondition(
                        "SUPER",
                        Utils.getString(R.string.ticket_book__query_result__condition_super)
                    ),
                    FilterCondition(
                        "ECONOMY",
                        Utils.getString(R.string.ticket_book__query_result__condition_economy)
                    )

                )
            )

        // 税费筛选，默认含税
        fun createTaxCategory(): FilterCategory =
            FilterCategory(
                "tax_price",
                Utils.getString(R.string.ticket_book__query_result__category_tax_price),
                listOf(
                    FilterCondition(
                        "WITHOUT_TAX",
                        Utils.getString(R.string.ticket_book__query_result__condition_tax_none)
                    ),
                    FilterCondition(
                        "TAX",
                        Utils.getString(R.string.ticket_book__query_result__condition_tax),
                        check = true
                    )
                ),
                defId = "TAX"
            )

        // 税费筛选，默认不含税
        fun createTaxPriceCategory(): FilterCategory =
            FilterCategory(
                "tax_price",
                Utils.getString(R.string.ticket_book__query_result__category_tax_price),
                listOf(
                    FilterCondition(
                        "WITHOUT_TAX",
                        Utils.getString(R.string.ticket_book__query_result__condition_tax_none),
                        check = true
                    ),
                    FilterCondition(
                        "TAX",
                        Utils.getString(R.string.ticket_book__query_result__condition_tax)
                    )
                ),
                defId = "WITHOUT_TAX"
            )

        /**
         * Unlike the other categories, neither condition is checked and there is no NONE entry, so
         * a fresh stop-type category starts with nothing selected.
         */
        fun createStopTypeCategory(): FilterCategory =
            FilterCategory(
                "stop_type",
                Utils.getString(R.string.ticket_book__query_result__category_stop_type),
                listOf(
                    FilterCondition(
                        "NONSTOP",
                        Utils.getString(R.string.ticket_book__query_result__condition_nonstop)
                    ),
                    FilterCondition(
                        "LC",
                        Utils.getString(R.string.ticket_book__query_result__condition_lc)
                    )
                )
            )

        /**
         * The largest preset, with five categories. It uses createTaxPriceCategory, so the tax
         * choice starts on WITHOUT_TAX, and the airline category comes last.
         */
        fun createAllFilterCategories(airlineNames: Map<String, String>) = listOf(
            createDepartureTimeCategory(),
            createArrivalTimeCategory(),
            createCabinClassCategory(),
            createTaxPriceCategory(),
            createAirlineCategory(airlineNames)
        )

        /**
         * Builds the airline filter from a map in which each key is the text shown and each value
         * becomes the condition id. For example, an entry "Sample Air" to "SA" yields a condition
         * with id SA and name Sample Air. An empty map leaves only the NONE condition.
         */
        fun createAirlineCategory(airlineNames: Map<String, String>) = FilterCategory(
            "airline",
            Utils.getString(R.string.ticket_book__query_result__category_airline),
            ArrayList<FilterCondition>().apply {
                // 先添加全部条件
                add(
                    FilterCondition(
                        "NONE",
                        Utils.getString(R.string.ticket_book__query_result__condition_none),
                        check = true
                    )
                )
                // Conditions follow the map's iteration order, which is insertion order for maps
                // built with mapOf or LinkedHashMap. Two keys with the same value produce two
                // conditions that share one id.
                for ((key, value) in airlineNames) {
                    // Named arguments make the swap explicit: the map value goes to id and the map
                    // key goes to name.
                    add(
                        FilterCondition(
                            id = value,
                            name = key
                        )
                    )
                }
            }
        )

        /**
         * Four categories that include the airline filter but no tax or stop-type category.
         */
        fun createCategoriesWithAirline(airlineNames: Map<String, String>): List<FilterCategory> =
            listOf(
                createDepartureTimeCategory(),
                createArrivalTimeCategory(),
                createCabinClassCategory(),
                createAirlineCategory(airlineNames)
            )

        /**
         * Leaves out the cabin category and uses createTaxCategory, so the tax choice starts on
         * TAX. This differs from createCategoriesWithStopAndTaxNone, which starts on WITHOUT_TAX.
         */
        fun createCategoriesWithoutCabin(): List<FilterCategory> =
            listOf(
                createDepartureTimeCategory(),
                createArrivalTimeCategory(),
                createStopTypeCategory(),
                createTaxCategory()
            )

        /**
         * Four categories: both time ranges, cabin and stop type, with no tax or airline category.
         */
        fun createCategoriesWithStop(): List<FilterCategory> =
            listOf(
                createDepartureTimeCategory(),
                createArrivalTimeCategory(),
                createCabinClassCategory(),
                createStopTypeCategory()
            )

        /**
         * The createCategoriesWithStop set plus createTaxCategory, so the tax choice defaults to
         * TAX.
         */
        fun createCategoriesWithStopAndTax(): List<FilterCategory> =
            listOf(
                createDepartureTimeCategory(),
                createArrivalTimeCategory(),
                createCabinClassCategory(),
                createStopTypeCategory(),
                createTaxCategory()
            )

        /**
         * Same members as createCategoriesWithoutCabin, except that the tax category comes from
         * createTaxPriceCategory, so the default flips to WITHOUT_TAX.
         */
        fun createCategoriesWithStopAndTaxNone(): List<FilterCategory> =
            listOf(
                createDepartureTimeCategory(),
                createArrivalTimeCategory(),
                createStopTypeCategory(),
                createTaxPriceCategory()
            )

        /**
         * Each createToolbarOptions function returns a two-state filter group in the pattern of
         * stopTypeOptions: a null value with the normal icon, then the category list with the
         * selected icon. This one wraps createCategoriesWithoutCabin.
         */
        fun createToolbarOptionsNoCabin() =
            listOf(
                SortFilterOption(
                    SortFilterType.FILTER,
                    null,
                    R.drawable.flight_filter_toolbar_normal,
                    R.string.ticket_book__query_result__flight_filter
                ),
                SortFilterOption(
                    SortFilterType.FILTER,
                    createCategoriesWithoutCabin(),
                    R.drawable.flight_filter_toolbar_selected,
                    R.string.ticket_book__query_result__flight_filter
                )
            )

        /**
         * Wraps createCategoriesWithStop; a new category list is built on every call.
         */
        fun createToolbarOptionsStop() =
            listOf(
                SortFilterOption(
                    SortFilterType.FILTER,
                    null,
                    R.drawable.flight_filter_toolbar_normal,
                    R.string.ticket_book__query_result__flight_filter
                ),
                SortFilterOption(
                    SortFilterType.FILTER,
                    createCategoriesWithStop(),
                    R.drawable.flight_filter_toolbar_selected,
                    R.string.ticket_book__query_result__flight_filter
                )
            )

        /**
         * Wraps createCategoriesWithStopAndTax, the five-category set whose tax default is TAX.
         */
        fun createToolbarOptionsStopTax() =
            listOf(
                SortFilterOption(
                    SortFilterType.FILTER,
                    null,
                    R.drawable.flight_filter_toolbar_normal,
                    R.string.ticket_book__query_result__flight_filter
                ),
                SortFilterOption(
                    SortFilterType.FILTER,
                    createCategoriesWithStopAndTax(),
                    R.drawable.flight_filter_toolbar_selected,
                    R.string.ticket_book__query_result__flight_filter
                )
            )

        /**
         * Wraps createCategoriesWithStopAndTaxNone, whose tax default is WITHOUT_TAX.
         */
        fun createToolbarOptionsStopTaxNone() =
            listOf(
                SortFilterOption(
                    SortFilterType.FILTER,
                    null,
                    R.drawable.flight_filter_toolbar_normal,
                    R.string.ticket_book__query_result__flight_filter
                ),
                SortFilterOption(
                    SortFilterType.FILTER,
                    createCategoriesWithStopAndTaxNone(),
                    R.drawable.flight_filter_toolbar_selected,
                    R.string.ticket_book__query_result__flight_filter
                )
            )

        /**
         * Wraps createAllFilterCategories, so the airline map passed here decides which airline
         * conditions the filter offers.
         */
        fun createToolbarOptionsAll(airlineNames: Map<String, String>) =
            listOf(
                SortFilterOption(
                    SortFilterType.FILTER,
                    null,
                    R.drawable.flight_filter_toolbar_normal,
                    R.string.ticket_book__query_result__flight_filter
                ),
                SortFilterOption(
                    SortFilterType.FILTER,
                    createAllFilterCategories(airlineNames),
                    R.drawable.flight_filter_toolbar_selected,
                    R.string.ticket_book__query_result__flight_filter
                )
            )

        /**
         * Wraps createCategoriesWithAirline. With an empty map the airline category still appears
         * but holds only NONE.
         */
        fun createToolbarOptionsAirline(airlineNames: Map<String, String>) =
            listOf(
                SortFilterOption(
                    SortFilterType.FILTER,
                    null,
                    R.drawable.flight_filter_toolbar_normal,
                    R.string.ticket_book__query_result__flight_filter
                ),
                SortFilterOption(
                    SortFilterType.FILTER,
                    createCategoriesWithAirline(airlineNames),
                    R.drawable.flight_filter_toolbar_selected,
                    R.string.ticket_book__query_result__flight_filter
                )
            )
    }
}

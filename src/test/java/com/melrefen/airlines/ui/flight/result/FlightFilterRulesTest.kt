package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.CabinClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The result list's filter rules: the checked conditions of the filter dialog's categories become
 * the FilterOption the flight search is narrowed by.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlightFilterRulesTest {

    private fun category(id: String, vararg checked: Pair<String, Boolean>) = FilterCategory(
        id = id,
        name = id,
        conditions = checked.map { (conditionId, on) -> FilterCondition(conditionId, conditionId, check = on) },
    )

    @Test
    fun checkedConditionsBecomeTheFilterOption() {
        val dialog = FlightFilterDialog().apply { setTaxIncluded(true) }
        val option = dialog.buildFilterOption(
            listOf(
                category("stop_type", "NONE" to false, "NONSTOP" to true, "LC" to false),
                category("airline", "NONE" to false, "HU" to true, "CA" to false),
                category("cabin_class", "ECONOMY" to true, "FIRST" to false),
                category("departure_time", "MORNING" to true, "EVENING" to true, "NIGHT" to false),
                category("tax_price", "WITHOUT_TAX" to false, "TAX" to true),
            )
        )!!

        assertEquals(listOf("NONSTOP"), option.stopType)
        assertEquals(listOf("HU"), option.airline)
        assertEquals(listOf(CabinClass.ECONOMY), option.cabinClass)
        // MORNING (2) or EVENING (8)
        assertEquals(10, option.departureTime)
        assertEquals(0, option.arrivalTime)
        assertEquals(true, option.taxPrice)
        assertEquals(true, option.taxUserOperation)
    }

    @Test
    fun onlyNoneCheckedLeavesEveryDimensionOpen() {
        val option = FlightFilterDialog().buildFilterOption(
            listOf(category("stop_type", "NONE" to true, "NONSTOP" to false))
        )!!

        assertNull(option.stopType)
        assertNull(option.airline)
        assertEquals(0, option.departureTime)
        assertNull(FlightFilterDialog().buildFilterOption(emptyList()))
    }
}

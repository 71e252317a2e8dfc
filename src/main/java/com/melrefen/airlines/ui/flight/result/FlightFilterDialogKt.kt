/*
 * Turns the dialog's checked conditions into a FilterOption, skipping NONE and any category with
 * nothing checked. Stop and airline ids are collected into lists, cabin ids map to CabinClass
 * values, departure and arrival periods fold into bitmasks, and the price category yields a
 * nullable tax flag. The functions are extensions on FlightFilterDialog so they can read
 * getTaxIncluded, which is passed alongside.
 */
@file:JvmName("FlightFilterDialogKt")

package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.flight.FilterOption

/**
 * Only delegates to buildFilterOption.
 */
fun FlightFilterDialog.toFilterOption(categories: List<FilterCategory>?): FilterOption? {
    return buildFilterOption(categories)
}

fun FlightFilterDialog.buildFilterOption(categories: List<FilterCategory>?): FilterOption? {
    // Returns null rather than an empty FilterOption when there are no categories.
    if (categories.isNullOrEmpty()) return null
    // A time value of 0 means no period matched.
    var timeIn = 0
    var timeOut = 0
    var withoutTax: Boolean? = null
    var stops: MutableList<String>? = null
    var airlines: MutableList<String>? = null
    var cabinClasses: MutableList<CabinClass>? = null

    for (category in categories) {
        val checkedConditions = category.conditions.filter { it.isChecked && it.conditionId != "NONE" }
        if (checkedConditions.isEmpty()) continue
        when (category.categoryId) {
            "stop_type" -> {
                for (condition in checkedConditions) {
                    // Any stop id other than NONSTOP or LC is dropped.
                    val stopValue = when (condition.conditionId) {
                        "NONSTOP" -> "NONSTOP"
                        "LC" -> "LC"
                        else -> null
                    }
                    if (stopValue != null) {
                        if (stops == null) stops = mutableListOf()
                        stops.add(stopValue)
                    }
                }
            }
            "airline" -> {
                for (condition in checkedConditions) {
                    // The condition id itself is used as the airline code.
                    val airlineCode = condition.conditionId
                    if (airlineCode.isNotBlank() && airlineCode != "NONE") {
                        if (airlines == null) airlines = mutableListOf()
                        airlines.add(airlineCode)
                    }
                }
            }
            "cabin_class" -> {
                // Unlike stops and airlines, this list is created as soon as the category has a
                // checked condition, so unrecognised ids give an empty list rather than null.
                if (cabinClasses == null) cabinClasses = mutableListOf()
                for (condition in checkedConditions) {
                    val cabinClass = when (condition.conditionId) {
                        "ECONOMY" -> CabinClass.ECONOMY
                        "FIRST" -> CabinClass.FIRST
                        "SUPER" -> CabinClass.SUPER
                        else -> null
                    }
                    if (cabinClass != null) {
                        cabinClasses.add(cabinClass)
                    }
                }
            }
            "departure_time" -> {
                // Time-of-day periods are combined as a bitmask.
                for (condition in checkedConditions) {
                    // Each period is one bit, so MORNING plus EVENING gives 2 or 8 = 10; unknown
                    // ids add 0.
                    val bitmask = when (condition.conditionId) {
                        "NIGHT" -> 1
                        "MORNING" -> 2
                        "AFTERNOON" -> 4
                        "EVENING" -> 8
                        else -> 0
                    }
                    timeOut = timeOut or bitmask
                }
            }
            "arrival_time" -> {
                for (condition in checkedConditions) {
                    val bitmask = when (condition.conditionId) {
                        "NIGHT" -> 1
                        "MORNING" -> 2
                        "AFTERNOON" -> 4
                        "EVENING" -> 8
                        else -> 0
                    }
                    timeIn = timeIn or bitmask
                }
            }
            "tax_price" -> {
                // If several tax options are checked, the last one wins; withoutTax stays null
                // when none is checked.
                for (condition in checkedConditions) {
                    when (condition.conditionId) {
                        "WITHOUT_TAX" -> withoutTax = false
                        "TAX" -> withoutTax = true
                    }
                }
            }
        }
    }

    // The tax flag is read here regardless of taxIncluded, and getTaxIncluded travels as its own
    // argument.
    return FilterOption(stops, cabinClasses, timeOut, timeIn, withoutTax, getTaxIncluded(), airlines)
}

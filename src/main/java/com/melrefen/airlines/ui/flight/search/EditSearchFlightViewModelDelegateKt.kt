/*
 * Restores saved passenger counts from SharedPreferences and applies them to search parameters.
 * Counts are stored as strings under separate keys for cash and mile searches. getIntPref parses
 * each one and falls back to a default when the key is missing or its value is not an integer.
 * withSavedPassengers picks the mile or cash set from the params' isMile flag and copies the three
 * counts into a new SearchFlightParams.
 */
@file:JvmName("EditSearchFlightViewModelDelegateKt")

package com.melrefen.airlines.ui.flight.search

import android.content.Context
import android.content.SharedPreferences

import com.melrefen.airlines.data.model.flight.SearchFlightParams

/**
 * The cash set has adult, child and infant keys, while the mile set has only adult and child.
 */
private const val KEY_SAVED_ADULT_COUNT = "SADULTNUM"
private const val KEY_SAVED_CHILD_COUNT = "SCHILDNUM"
private const val KEY_SAVED_INFANT_COUNT = "SBABYNUM"
private const val KEY_SAVED_MILE_ADULT_COUNT = "POINT_SADULTNUM"
private const val KEY_SAVED_MILE_CHILD_COUNT = "POINT_SCHILDNUM"

/**
 * With nothing saved this yields Passenger(adult = 1, child = 0, infant = 0); a stored "2" under
 * the adult key gives two adults.
 */
fun loadAdultPassenger(sharedPreferences: SharedPreferences): Passenger =
    Passenger(
        adult = sharedPreferences.getIntPref(
            KEY_SAVED_ADULT_COUNT,
            1
        ),
        child = sharedPreferences.getIntPref(
            KEY_SAVED_CHILD_COUNT,
            0
        ),
        infant = sharedPreferences.getIntPref(
            KEY_SAVED_INFANT_COUNT,
            0
        )
    )

/**
 * Mile searches always get zero infants and hide the infant counter, because no infant count is
 * read for them.
 */
fun loadMilePassenger(sharedPreferences: SharedPreferences): Passenger =
    Passenger(
        adult = sharedPreferences.getIntPref(
            KEY_SAVED_MILE_ADULT_COUNT,
            1
        ),
        child = sharedPreferences.getIntPref(
            KEY_SAVED_MILE_CHILD_COUNT,
            0
        ),
        infant = 0,
        isShowInfant = false
    )

/**
 * Values are read as strings, so "3" becomes 3 while "abc" or a missing key gives the default;
 * getString throws ClassCastException if the key holds a non-string value.
 */
fun SharedPreferences.getIntPref(
    key: String,
    default: Int
): Int =
    getString(key, null)?.toIntOrNull() ?: default

/**
 * Returns a copy, leaving the receiver unchanged; only the three passenger counts differ from the
 * original.
 */
fun SearchFlightParams.withSavedPassengers(
    sharedPreferences: SharedPreferences
): SearchFlightParams {
    val passenger = if (isMile) {
        loadMilePassenger(sharedPreferences)
    } else {
        loadAdultPassenger(sharedPreferences)
    }

    return copy(
        adultNum = passenger.adult,
        childNum = passenger.child,
        babyNum = passenger.infant
    )
}

/**
 * Opens the app-private preferences file named SEARCH_TICKET_MEMORY; getSharedPreferences hands
 * back the same instance for the same name within a process.
 */
fun Context.getSearchPrefs(): SharedPreferences =
    getSharedPreferences("SEARCH_TICKET_MEMORY", Context.MODE_PRIVATE)

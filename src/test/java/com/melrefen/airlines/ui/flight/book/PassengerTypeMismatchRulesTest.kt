package com.melrefen.airlines.ui.flight.book

import com.zalnolia.melrefen.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** The booking form's passenger-type warning: the searched children and infants against the chosen ones, as
 *  BookFlightViewModel.getPassengerTypeMismatchWarning hands them over; each missing type is named. */
class PassengerTypeMismatchRulesTest {
    private fun warning(searchChild: Int, searchInfant: Int, chosenChild: Int, chosenInfant: Int) =
        getPassengerTypeMismatchMessage(null, searchChild, searchInfant, chosenChild, chosenInfant)

    @Test
    fun eachSearchedTypeLeftOutIsNamed() {
        assertEquals(R.string.passenger_type_mismatch_missing_child_and_infant, warning(1, 1, 0, 0))
        assertEquals(R.string.passenger_type_mismatch_missing_infant, warning(1, 1, 1, 0))
        assertEquals(R.string.passenger_type_mismatch_missing_child, warning(1, 1, 0, 1))
        assertEquals(null, warning(1, 1, 2, 1))
        assertEquals(R.string.passenger_type_mismatch_missing_infant, warning(0, 1, 0, 0))
        assertEquals(null, warning(0, 1, 0, 1))
    }
}

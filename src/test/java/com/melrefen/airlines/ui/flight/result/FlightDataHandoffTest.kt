package com.melrefen.airlines.ui.flight.result

import androidx.lifecycle.SavedStateHandle
import com.melrefen.airlines.data.repo.flight.FlightRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The booking data the detail page's view model stores when the user books reaches the booking page's view model
 *  (each has its own FlightDataManger over the shared FlightDataHolder), and only for the same search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlightDataHandoffTest {
    private val holder = FlightDataHolder().apply {
        putItemHolder("S1", FlightDataItemHolder())
        putItemHolder("S2", FlightDataItemHolder())
    }

    /** The repository is not touched by these members: an instance without its dependencies stands for it. */
    private val repo = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
        .let { (it.get(null) as sun.misc.Unsafe).allocateInstance(FlightRepo::class.java) as FlightRepo }

    private fun manager(searchKey: String) = FlightDataManger(FlightDataMangerImpl(repo,
        SavedStateHandle(mapOf("search_key" to searchKey, "page_type" to 3, "trip_index" to 0)), holder))

    @Test
    fun bookingDataReachesTheNextPageOfTheSameSearchOnly() {
        val detail = manager("S1")
        detail.setFlightKeyValue("{\"shoppingKey\":\"LFS1\"}")
        assertEquals("{\"shoppingKey\":\"LFS1\"}", manager("S1").getFlightKeyValue())
        assertNull(manager("S2").getFlightKeyValue())
    }
}

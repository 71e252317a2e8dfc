package com.melrefen.airlines.ui.flight.bookmile

import androidx.lifecycle.ViewModelProvider
import com.melrefen.airlines.ui.flight.resultmile.MileBookingJobTest
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import wendu.dsbridge.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The points booking form keeps a later passenger with the same ID card or the same name as an earlier one, marked
 *  with that error (IdCardDuplicateChecker / NameDuplicateChecker through PassengerItemUpdater), and its book button
 *  refuses the booking with the error's tip. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MilePassengerDuplicateTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun sameCardOrSameNameIsRefusedOnSubmit() {
        val form = MileBookingJobTest.openMileForm()
        val vm = ViewModelProvider(form)[BookMileFlightViewModel::class.java]
        // the user's passengers loaded from the stand-in: 王小明 and 李华
        AppTestServers.awaitUntil { vm.selectedPassengersFlow.value.filterIsInstance<PassengerInfoWrapper>().size >= 2 }
        val (wang, li) = vm.selectedPassengersFlow.value.filterIsInstance<PassengerInfoWrapper>()
        // 赵六 holding 王小明's card, and another 王小明 (spaced) holding 李华's card
        val sameCard = li.copy(passenger = li.passenger.copy(key = "dup-card", surnameCn = "赵", nameCn = "六"),
            selectedCard = wang.selectedCard)
        val sameName = li.copy(passenger = wang.passenger.copy(key = "dup-name", nameCn = " 小明 ", cards = li.passenger.cards))
        val book = form.findViewById<BookBar>(com.zalnolia.melrefen.R.id.bookBar).book
        for ((pair, tip) in listOf<Pair<List<PassengerInfoWrapper>, Int>>(listOf(wang, sameCard) to R.string.ticket_book__process__tip_passenger_same_id_card,
                                   listOf(wang, sameName) to R.string.ticket_book__process__tip_passenger_same_name)) {
            vm.updateSelectedPassengers(ArrayList(pair), false)
            AppTestServers.idle()
            assertEquals(listOf(0, if (pair[1] === sameCard) 3 else 2), vm.selectedPassengerList.map { it.errorType })
            book.performClick()
            AppTestServers.idle()
            assertEquals(form.getString(tip), ShadowToast.getTextOfLatestToast())
        }
    }
}

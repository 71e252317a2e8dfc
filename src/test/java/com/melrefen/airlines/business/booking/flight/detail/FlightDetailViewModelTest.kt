package com.melrefen.airlines.business.booking.flight.detail

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.repo.response.optimize.PricePoint
import com.melrefen.airlines.repo.response.optimize.RightTable
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo
import kotlinx.coroutines.Dispatchers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The legacy detail's fare choice before the cart: a fare with a premium upgrade (sub price) is offered as
 *  [upgrade, fare]; the upgrade goes to the cart as a copy priced at the upgrade with the difference, the plain fare as itself. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class FlightDetailViewModelTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun premiumSubpriceIsACopyWithTheDifferenceAndMergedRights() {
        val upgrade = PricePoint(mainCabin = "Y", isPremium = true, adtPrice = "1500", familyName = "升舱",
            pricePointKey = "P2", rightTable = listOf(RightTable(code = "LOUNGE")))
        val fare = PricePoint(mainCabin = "Y", adtPrice = "1200", familyName = "经济舱", pricePointKey = "P1",
            rightTable = listOf(RightTable(code = "BAG")), subPricePoints = listOf(upgrade))
        val info = QueryResultInfo().apply { pricePoint = fare }
        val vm = FlightDetailViewModel(FlightDetailHolder(), CoroutinesDispatcherProvider(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO))

        vm.onInfoChanged(info)
        // offered as a choice, nothing in the cart yet and no earlier pick to preselect
        assertEquals(listOf(upgrade, fare), vm.pricePoints.value)
        assertNull(vm.selectedInfo.value)
        assertEquals(-1, vm.selectedIndex.value)

        vm.selectPricePoint(0)
        val picked = vm.selectedInfo.value!!
        assertEquals("1500", picked.pricePoint.adtPrice)
        assertEquals("经济舱", picked.pricePoint.familyName)
        assertEquals(listOf("BAG", "LOUNGE"), picked.pricePoint.rightTable!!.map { it.code })
        assertEquals(300, picked.adtPriceDiff)
        assertEquals(1200.toString(), info.pricePoint.adtPrice)   // the listed fare itself is untouched

        vm.selectPricePoint(2)   // out of range: the choice stays
        assertSame(picked, vm.selectedInfo.value)
        vm.selectPricePoint(1)
        assertSame(info, vm.selectedInfo.value)
        assertEquals(1, vm.selectedIndex.value)
    }
}

package com.melrefen.airlines.ui.flight.book.ancillary

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.common.CmsDetailPopup
import com.melrefen.airlines.h5.ui.WebViewActivity
import com.melrefen.airlines.ui.flight.book.BookFormJobTest
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.order.PayOrderActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 10: a fare the stand-in sells a meal with (the second economy row, its saver fare) -> the form, the
 *  passenger chosen and booked -> the ancillary page the form opens instead of ordering, its service items from
 *  the stand-in's CMS -> booking on from it, the stand-in creates the order and the pay page opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookAncillaryJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    /** The form for the fare ([row], [from] -> [to]), the passenger chosen and booked -> the ancillary page it opens. */
    private fun openPage(row: Int, from: Pair<String, String> = "PEK" to "首都国际机场", to: Pair<String, String> = "HAK" to "海口"): BookAncillaryActivity {
        val job = BookFormJobTest()
        val (form, _) = job.openForm(row, from, to)
        job.choose(form, "王小明")
        AppTestServers.idle(java.time.Duration.ofSeconds(1))          // the form's ancillary search answered
        form.findViewById<View>(R.id.ll_book_ticket).performClick()
        var started: android.content.Intent? = null
        AppTestServers.awaitUntil { AppTestServers.idle(java.time.Duration.ofSeconds(1)); started = shadowOf(AppTestServers.app).nextStartedActivity; started != null }
        assertEquals(BookAncillaryActivity::class.java.name, started?.component?.className)
        val page = Robolectric.buildActivity(BookAncillaryActivity::class.java, started).setup().get()
        assertTrue(AppTestServers.awaitUntil { ComposeTaps.texts(page).contains("优选热餐") })
        return page
    }

    /** Books from the page and waits for the pay page it opens. */
    private fun booksToThePayPage(page: BookAncillaryActivity, book: () -> Unit) {
        book()
        var pay: android.content.Intent? = null
        AppTestServers.awaitUntil { AppTestServers.idle(java.time.Duration.ofSeconds(1)); pay = shadowOf(AppTestServers.app).nextStartedActivity; pay != null }
        assertEquals(PayOrderActivity::class.java.name, pay?.component?.className)
        assertTrue(page.isFinishing)
    }

    @Test
    fun fareWithAMealBooksThroughTheAncillaryPage() {
        val page = openPage(row = 1)
        val book = page.findViewById<View>(R.id.ancillaryBookButton)
        assertTrue("book enabled", AppTestServers.awaitUntil { book.isEnabled })
        booksToThePayPage(page) { book.performClick() }
    }

    /** ML1301's Y fare sells an x-product (接机, 60, a stepper of at most 2): the page lists it under the service items, at
     *  its price; + (its price checked by the stand-in) counts up to its most, − down, and the chosen count is ordered. */
    @Test
    fun fareWithAnXProductListsItOnThePage() {
        val page = openPage(0, "SHA" to "虹桥国际机场", "CAN" to "广州")
        assertTrue(AppTestServers.awaitUntil { ComposeTaps.texts(page).containsAll(listOf("接机", "¥60")) })
        assertEquals(View.VISIBLE, page.xProductDivider.visibility)
        val row = { page.findViewById<RecyclerView>(R.id.xProductRecyclerView).getChildAt(0) }
        val tap = { id: Int, count: String -> row().findViewById<View>(id).performClick()
            assertTrue(count, AppTestServers.awaitUntil { row().findViewById<TextView>(R.id.tv_number).text.toString() == count }) }
        tap(R.id.tv_plus, "1"); tap(R.id.tv_plus, "2"); tap(R.id.tv_minus, "1"); tap(R.id.tv_plus, "2")
        assertEquals(false, row().findViewById<View>(R.id.tv_plus).isEnabled)
        tap(R.id.tv_minus, "1")
        val book = page.findViewById<View>(R.id.ancillaryBookButton)
        assertTrue("book enabled", AppTestServers.awaitUntil { book.isEnabled })
        booksToThePayPage(page) { book.performClick() }
        val order = (AppTestServers::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppTestServers) as backend.BackendServer)
            .lastData("/ticket/book/flightBook").toString()
        assertTrue(order, order.contains("\"xProducts\":[{\"offerItemID\":\"ML1301.Y.XP-PICKUP-CAN\",\"num\":\"1\""))
    }

    /** An international flight with a foreign operating carrier (the stand-in sells no international flight: the page's
     *  one is marked so) asks the CMS cabin tip before booking; confirming the tip books and the pay page opens. */
    @Test
    fun foreignOperatedInternationalFareAsksTheCabinTipFirst() {
        val page = openPage(row = 1)
        page.bookFlightViewModel.ticketProcessInfo.isInter = true
        val book = page.findViewById<View>(R.id.ancillaryBookButton)
        assertTrue("book enabled", AppTestServers.awaitUntil { book.isEnabled })
        book.performClick()
        assertTrue("tip", AppTestServers.awaitUntil { page.confirmPopup?.isShowing == true })
        assertEquals(null, shadowOf(AppTestServers.app).nextStartedActivity)
        booksToThePayPage(page) { page.confirmPopup!!.findViewById<View>(R.id.btn_confirm).performClick() }
    }

    /** 预付费行李, a CMS service item: its 选择 opens its page (the stand-in's H5 page), its help icon its help page. */
    @Test
    fun serviceItemOpensItsPageAndItsHelp() {
        val page = openPage(row = 1)
        val list = page.findViewById<RecyclerView>(R.id.ancillaryRecyclerView)
        val item = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.titleTv).text.toString() == "预付费行李" }
        item.findViewById<TextView>(R.id.buyTv).apply { assertEquals("选择", text.toString()) }.performClick()
        val web = AppTestServers.awaitStarted()
        assertEquals(WebViewActivity::class.java.name, web?.component?.className)
        assertEquals(System.getProperty("melrefen.backend.url") + "/h5/index.html?item=baggage", web?.getStringExtra("KEY_H5_URL"))
        item.findViewById<View>(R.id.icon_help).performClick()
        assertTrue("help", AppTestServers.awaitUntil { shadowOf(AppTestServers.app).latestPopupWindow?.isShowing == true })
        val help = shadowOf(AppTestServers.app).latestPopupWindow as CmsDetailPopup
        assertEquals("预付费行李说明", help.rootView.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}

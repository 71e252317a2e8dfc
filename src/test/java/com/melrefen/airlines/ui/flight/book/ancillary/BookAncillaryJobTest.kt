package com.melrefen.airlines.ui.flight.book.ancillary

import android.view.View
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

    @Test
    fun fareWithAMealBooksThroughTheAncillaryPage() {
        val job = BookFormJobTest()
        val (form, _) = job.openForm(row = 1)
        job.choose(form, "王小明")
        AppTestServers.idle(java.time.Duration.ofSeconds(1))          // the form's ancillary search answered
        form.findViewById<View>(R.id.ll_book_ticket).performClick()
        var started: android.content.Intent? = null
        AppTestServers.awaitUntil { AppTestServers.idle(java.time.Duration.ofSeconds(1)); started = shadowOf(AppTestServers.app).nextStartedActivity; started != null }
        assertEquals(BookAncillaryActivity::class.java.name, started?.component?.className)
        val page = Robolectric.buildActivity(BookAncillaryActivity::class.java, started).setup().get()
        assertTrue(AppTestServers.awaitUntil { ComposeTaps.texts(page).contains("优选热餐") })
        val book = page.findViewById<View>(R.id.ancillaryBookButton)
        assertTrue("book enabled", AppTestServers.awaitUntil { book.isEnabled })
        book.performClick()
        var pay: android.content.Intent? = null
        AppTestServers.awaitUntil { AppTestServers.idle(java.time.Duration.ofSeconds(1)); pay = shadowOf(AppTestServers.app).nextStartedActivity; pay != null }
        assertEquals(PayOrderActivity::class.java.name, pay?.component?.className)
        assertTrue(page.isFinishing)
    }
}

package com.melrefen.airlines.config

import com.melrefen.airlines.ui.flight.book.BookFormJobTest
import com.melrefen.airlines.ui.flight.resultmile.MileBookingJobTest
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.flight.search.getSearchPrefs
import com.melrefen.airlines.ui.login.LoginJobTest
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** After the start installs the stand-in's config package, the tables read from it keep their rows: the cash booking
 *  form of PEK -> SHA shows the arrival's trailed_service_airport entry (SHA), the points booking form its departure's
 *  (PEK). Its own class: the config package installs at a JVM's first start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConfigServiceEntriesJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun bookingFormsShowTheInstalledServiceEntries() {
        ConfigJobTest.bindDownloader()
        Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true) // the window gains focus
        assertTrue("config package installed", ConfigJobTest.awaitConfigInstalled())
        val (cash, _) = BookFormJobTest().openForm(to = "SHA" to "虹桥国际机场")
        assertTrue("cash form", AppTestServers.awaitUntil { "上海虹桥入境须知" in ComposeTaps.texts(cash) })
        LoginJobTest.logOutIfSignedIn()
        AppTestServers.app.getSearchPrefs().edit().clear().commit()   // the next walk fills an empty search form
        val points = MileBookingJobTest.openMileForm()
        assertTrue("points form", AppTestServers.awaitUntil { "北京首都比邻权益" in ComposeTaps.texts(points) })
    }
}

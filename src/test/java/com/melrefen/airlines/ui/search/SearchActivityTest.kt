package com.melrefen.airlines.ui.search

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.ui.services.ServicesHallTest
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Job 23: typing in SearchActivity (opened from the services tab) lists the stand-in's matching services; a tap opens one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class SearchActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun typedKeywordListsMatchingServices() {
        val (main, hall) = ServicesHallTest.openHall()
        hall.tvSearch.performClick()
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        search.findViewById<EditText>(R.id.et_search).setText("航班动态")
        AppTestServers.idle(Duration.ofMillis(500))
        val list = search.findViewById<RecyclerView>(R.id.rv_search_content)
        assertTrue("results", AppTestServers.awaitUntil { (list.adapter?.itemCount ?: 0) > 0 })
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()
        AppTestServers.idle()
        assertNotNull("a result opens its page", shadowOf(search).nextStartedActivity)
    }
}

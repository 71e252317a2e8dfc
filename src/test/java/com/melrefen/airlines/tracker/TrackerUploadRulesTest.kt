package com.melrefen.airlines.tracker

import com.melrefen.airlines.config.ConfigJobTest
import com.melrefen.airlines.repo.local.TrackerSQLiteManager
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An upload the server refuses keeps the queued events, until the queue is larger than the configured maximum:
 *  then it is dropped. (The stand-in refuses an H5 event that carries no behaviour_info.) */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class TrackerUploadRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun refusedUploadKeepsTheQueueUntilItOutgrowsTheMaximum() {
        ConfigJobTest.bindDownloader()
        Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true)
        assertTrue("config package installed", ConfigJobTest.awaitConfigInstalled())
        val queue = TrackerSQLiteManager.getInstance(AppTestServers.app).getDao(TrackMsgInfo::class.java)
        queue.deleteBuilder().delete()
        Tracker.trackH5Event("h5_home", """{"page":"home"}""")
        assertTrue("queued", AppTestServers.awaitUntil { queue.countOf() == 1L })

        TrackerConfig.Builder.create().withMaxCount(1).apply()
        TrackerHelper.uploadIfEnabled()
        AppTestServers.awaitUntil(3_000) { false } // the refused answer comes back
        assertEquals("kept: 1 event is not more than the maximum", 1L, queue.countOf())

        TrackerConfig.Builder.create().withMaxCount(0).apply()
        TrackerHelper.uploadIfEnabled()
        assertTrue("dropped", AppTestServers.awaitUntil { queue.countOf() == 0L })
    }
}

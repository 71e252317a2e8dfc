package com.melrefen.airlines.tracker

import com.melrefen.airlines.config.ConfigJobTest
import com.melrefen.airlines.repo.local.TrackerSQLiteManager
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
import java.time.Duration

/** With the stand-in's config (trackerStatus 1) installed, the next start queues its app-start event (100101) in
 *  TrackerMsg.db; five seconds later MainActivity uploads the queue to the stand-in and empties it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class TrackerJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun startEventIsQueuedThenUploaded() {
        ConfigJobTest.bindDownloader()
        Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true)
        assertTrue("config package installed", ConfigJobTest.awaitConfigInstalled())
        val queue = TrackerSQLiteManager.getInstance(AppTestServers.app).getDao(TrackMsgInfo::class.java)
        queue.deleteBuilder().delete()

        Robolectric.buildActivity(MainActivity::class.java).setup()
        // the start event (the home tab's member ad queues its view beside it)
        assertTrue("event queued", AppTestServers.awaitUntil { queue.queryForAll().any { it.eventId == "100101" } })
        AppTestServers.idle(Duration.ofSeconds(5))
        assertTrue("queue uploaded", AppTestServers.awaitUntil { queue.countOf() == 0L })
    }
}

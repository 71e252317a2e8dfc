package com.melrefen.airlines.ui.home

import androidx.lifecycle.ViewModelProvider
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.main.MainActivity
import com.melrefen.airlines.ui.message.notice_detail.NoticeDetailActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 4: the home tab loads its important notices (type 8, rolling) from the backend stand-in and shows them in a
 *  banner below its toolbar; a tap on the banner opens the notice's detail, which shows its title, time and body. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeNoticesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun homeTabShowsImportantNoticesFromBackend() {
        MainActivity.gotoBookTicketPage(AppTestServers.app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
        val home = ViewModelProvider(main)[HomeViewModel::class.java]
        assertTrue("notices loaded", AppTestServers.awaitUntil(10_000) { home.noticeList.value.isNotEmpty() })
        assertEquals(listOf("103", "101"), home.noticeList.value.map { it.id })   // newest first
        // the newest one's title, tapped where it is drawn (the toolbar over it would take the tap), opens its detail
        val title = home.noticeList.value[0].titleName!!
        assertTrue("banner shown", AppTestServers.awaitUntil { title in ComposeTaps.texts(main) })
        main.window.decorView.let { d -> android.graphics.Bitmap.createBitmap(d.width, d.height, android.graphics.Bitmap.Config.ARGB_8888)
            .also { d.draw(android.graphics.Canvas(it)) }.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, java.io.File("target/screens").apply { mkdirs() }.resolve("home-notice.png").outputStream()) }
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        ComposeTaps.tap(main, title)
        val detail = AppTestServers.awaitStarted()
        assertEquals(NoticeDetailActivity::class.java.name to 103L, detail?.component?.className to detail?.getLongExtra("NOTICE_ID", 0))
        assertEquals(listOf(title, "2026-01-12 08:00:00（北京时间）", "受台风影响，部分航班或有调整，请留意航班动态。"),
            com.melrefen.airlines.ui.message.NewsMessagesTest.noticeShown(detail))
    }
}

package com.melrefen.airlines.ui.message

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.main.MainActivity
import com.melrefen.airlines.ui.message.notice_detail.NoticeDetailActivity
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

/** Job 20: an offline push handed to MainActivity is stored and shown on the travel tab of NewsActivity, its link opening
 *  as an inner page; the notice tab
 *  lists the stand-in's notices. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewsMessagesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()

        /** The notice detail [intent] opens, once it shows the stand-in's getContent: its title, time and body. */
        fun noticeShown(intent: Intent?): List<String> {
            val detail = Robolectric.buildActivity(NoticeDetailActivity::class.java, intent).setup().get()
            val shown = { listOf(R.id.tv_notice_title, R.id.tv_notice_time, R.id.tv_notice_content).map { detail.findViewById<TextView>(it).text.toString().trim() } }
            AppTestServers.awaitUntil { shown().none { it.isEmpty() } }
            return shown()
        }
    }

    @Test
    fun offlinePushIsStoredAndShownInTravelMessages() {
        val app = AppTestServers.app
        val push = Intent(app, MainActivity::class.java).setAction(MainActivity.INTENT_ACTION_OFFLINE_TRAVELLED)
            .putExtra("deeplink", """{"title":"Gate change","content":"XA7181 now boards at gate 12","pushTime":${System.currentTimeMillis()},
                "msgType":"1","serviceCode":"trip","logo":"","logoUrl":"","openUrl":"${System.getProperty("melrefen.backend.url")}/h5/index.html?from=push","extra":"","isRing":"","isVibrate":"","isClearable":""}""")
        val main = Robolectric.buildActivity(MainActivity::class.java, push).setup().get()
        AppTestServers.idle()
        val news = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == NewsActivity::class.java.name }
        assertEquals(1, news.getIntExtra("pos", 0))
        val activity = Robolectric.buildActivity(NewsActivity::class.java, news).setup().get()
        val list = { activity.window.decorView.findViewById<RecyclerView>(R.id.rcv_news) }
        assertTrue("the stored push is listed", AppTestServers.awaitUntil(5_000) { (list()?.adapter?.itemCount ?: 0) > 0 })
        val first = (list().adapter as NewsTravelAdapter)
        assertEquals(1, first.itemCount)
        assertEquals("one travel page", 1, activity.supportFragmentManager.fragments.first { it is NewsOriginalFragment }.childFragmentManager.fragments.count { it is NewsTravelFragment })
        // Its link opens as the app's inner page.
        list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val page = AppTestServers.awaitStarted()!!.extras!!.let { b -> b.keySet().joinToString { "${b.get(it)}" } }
        assertTrue(page, page.contains("/h5/index.html?from=push"))
    }

    /** The home toolbar's 消息 opens the notice tab: the stand-in's notices (queryNewsListByPage) newest first; a tapped
     *  notice opens its detail: its title, time and body. */
    @Test
    fun noticeTabListsNoticesAndOpensOne() {
        MainActivity.gotoBookTicketPage(AppTestServers.app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
        AppTestServers.idle()
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        ComposeTaps.tap(main, "消息")
        val activity = Robolectric.buildActivity(NewsActivity::class.java, AppTestServers.awaitStarted()).setup().get()
        val titles = { (activity.window.decorView.findViewById<RecyclerView>(R.id.rcv_news)?.adapter as? NewsNoticeAdapter)?.items.orEmpty().map { it.titleName } }
        assertTrue("notices listed", AppTestServers.awaitUntil { titles().isNotEmpty() })
        assertEquals(listOf("台风期间航班或有调整", "会员日活动公告", "春运期间请提前到达机场"), titles())
        ComposeTaps.clickRowShowing(activity, "会员日活动公告")
        val detail = AppTestServers.awaitStarted()
        assertEquals(NoticeDetailActivity::class.java.name to 102L, detail?.component?.className to detail?.getLongExtra("NOTICE_ID", 0))
        assertEquals(listOf("会员日活动公告", "2026-01-11 08:00:00（北京时间）", "每月18日会员日，积分兑换机票享专属优惠。"), noticeShown(detail))
    }
}

package com.zalnolia.melrefen.business.more

import android.content.Intent
import android.view.View
import android.widget.GridView
import com.melrefen.airlines.repo.response.CmsServiceItem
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
import org.robolectric.annotation.Config
import java.time.Duration

/** The more-services page's rules: a confirmed selection is the recent services when the page opens again, and
 *  cancel puts back the selection that editing started from. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class MoreServiceRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun open(): MoreServiceActivity {
        val screen = Robolectric.buildActivity(MoreServiceActivity::class.java, Intent(AppTestServers.app, MoreServiceActivity::class.java)).setup().get()
        AppTestServers.idle(Duration.ofMillis(200))
        assertTrue("services listed", AppTestServers.awaitUntil { screen.mAllGridView.adapter.count == 2 })
        return screen
    }

    private fun names(grid: GridView) = (0 until grid.adapter.count).map { (grid.adapter.getItem(it) as CmsServiceItem).name }

    private fun tapEditIcon(grid: GridView, pos: Int) {
        assertTrue("cell $pos shown", AppTestServers.awaitUntil { grid.childCount > pos })
        grid.getChildAt(pos).findViewById<View>(R.id.iv_edit_icon)!!.performClick()
        repeat(3) { AppTestServers.idle(Duration.ofMillis(400)) }
    }

    @Test
    fun confirmedSelectionReopensAndCancelRestoresIt() {
        val first = open()
        first.mBtnEdit.performClick(); AppTestServers.idle()
        tapEditIcon(first.mAllGridView, 0)
        first.mTvConfirm.performClick()
        assertTrue("saved", AppTestServers.awaitUntil { first.mBtnEdit.visibility == View.VISIBLE })
        AppTestServers.idle(Duration.ofMillis(500))

        val again = open()
        assertTrue("recent from the saved selection", AppTestServers.awaitUntil { names(again.mRecentGridView) == listOf("在线值机") })
        again.mBtnEdit.performClick(); AppTestServers.idle()
        tapEditIcon(again.mRecentGridView, 0)
        assertEquals(emptyList<String>(), names(again.mRecentGridView))
        again.mTvCancel.performClick(); AppTestServers.idle()
        assertEquals(listOf("在线值机"), names(again.mRecentGridView))
        assertEquals(View.GONE, again.mLyNoService.visibility)
    }
}

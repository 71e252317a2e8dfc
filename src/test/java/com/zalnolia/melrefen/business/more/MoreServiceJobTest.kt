package com.zalnolia.melrefen.business.more

import android.content.Intent
import android.view.View
import android.widget.GridView
import com.melrefen.airlines.repo.response.CmsServiceItem
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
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

/** The older "more services" page (nothing in the app starts it: opened with a plain intent): it lists the
 *  stand-in's CMS services; in edit mode a service is added to the recent ones, saved on confirm, and removed again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class MoreServiceJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun names(grid: GridView) = (0 until grid.adapter.count).map { (grid.adapter.getItem(it) as CmsServiceItem).name }

    /** Taps the plus or minus icon of the grid's cell at [pos], once the grid has drawn it. */
    private fun tapEditIcon(grid: GridView, pos: Int) {
        assertTrue("cell $pos shown", AppTestServers.awaitUntil { grid.childCount > pos })
        grid.getChildAt(pos).findViewById<View>(R.id.iv_edit_icon)!!.performClick()
        repeat(3) { AppTestServers.idle(Duration.ofMillis(400)) } // the removal's animation
    }

    @Test
    fun listsServicesAndEditsTheRecentOnes() {
        val screen = Robolectric.buildActivity(MoreServiceActivity::class.java, Intent(AppTestServers.app, MoreServiceActivity::class.java)).setup().get()
        AppTestServers.idle(Duration.ofMillis(200)) // the page loads its services 150 ms after it opens
        assertTrue("services listed", AppTestServers.awaitUntil { screen.mAllGridView.adapter.count > 0 })
        assertEquals(listOf("在线值机", "航班动态"), names(screen.mAllGridView))
        assertEquals(View.VISIBLE, screen.mLyNoService.visibility) // no recent service yet

        screen.mBtnEdit.performClick(); AppTestServers.idle()
        assertEquals(View.VISIBLE, screen.mStatusEdit.visibility)
        tapEditIcon(screen.mAllGridView, 1)
        assertEquals(listOf("航班动态"), names(screen.mRecentGridView))
        assertEquals(View.GONE, screen.mLyNoService.visibility)

        screen.mTvConfirm.performClick()
        assertTrue("saved", AppTestServers.awaitUntil {
            SharedPreferencesUtil.getString(screen, "file_home_service", "key_user")?.contains("\"dynamic\"") == true })
        assertEquals(View.VISIBLE, screen.mStatusNormal.visibility)

        screen.mBtnEdit.performClick(); AppTestServers.idle()
        tapEditIcon(screen.mRecentGridView, 0)
        assertEquals(emptyList<String>(), names(screen.mRecentGridView))
        assertEquals(View.VISIBLE, screen.mLyNoService.visibility)
    }

    /** Adding "航班动态" in edit mode and then tapping Cancel empties the recent list again, but the
     *  no-service placeholder stayed hidden. */
    @Test
    fun cancelAfterAddingShowsTheNoServicePlaceholderAgain() {
        val screen = Robolectric.buildActivity(MoreServiceActivity::class.java, Intent(AppTestServers.app, MoreServiceActivity::class.java)).setup().get()
        AppTestServers.idle(Duration.ofMillis(200)) // the page loads its services 150 ms after it opens
        assertTrue("services listed", AppTestServers.awaitUntil { screen.mAllGridView.adapter.count > 0 })

        screen.mBtnEdit.performClick(); AppTestServers.idle()
        tapEditIcon(screen.mAllGridView, 1)
        assertEquals(View.GONE, screen.mLyNoService.visibility)

        screen.mTvCancel.performClick(); AppTestServers.idle()
        assertEquals(emptyList<String>(), names(screen.mRecentGridView))
        assertEquals(View.VISIBLE, screen.mLyNoService.visibility)
    }
}

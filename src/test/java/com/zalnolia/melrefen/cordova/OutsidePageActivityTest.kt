package com.zalnolia.melrefen.cordova

import android.content.Intent
import android.webkit.WebView
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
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

/** Job 34 (older Cordova container): OutsidePageActivity hands its URL to MelrefenCordovaActivity, which shows a
 *  MelrefenCordovaFragment in the activity's web-view component and loads the page from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class OutsidePageActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun outsidePageLoadsItsUrlInTheCordovaFragment() {
        val url = System.getProperty("melrefen.backend.url") + "/h5/index.html"
        val intent = Intent(AppTestServers.app, OutsidePageActivity::class.java)
            .putExtra(OutsidePageActivity.OUTSIPAGE_URL, url).putExtra(OutsidePageActivity.OUTSIPAGE_TITLE, "Notice")
        val activity = Robolectric.buildActivity(OutsidePageActivity::class.java, intent).setup().get()
        AppTestServers.idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MelrefenCordovaFragment>().single()
        val web = generateSequence(listOf(fragment.requireView())) { level ->
            level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }
                .takeIf { it.isNotEmpty() } }.flatten().filterIsInstance<WebView>().firstOrNull()
        assertNotNull("no web view in the container", web)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun anIntentWithoutExtrasFinishesAndIsDestroyedWithoutACrash() {
        val controller = Robolectric.buildActivity(OutsidePageActivity::class.java,
            Intent(AppTestServers.app, OutsidePageActivity::class.java)).create()
        assertTrue(controller.get().isFinishing)
        controller.destroy()
    }
}

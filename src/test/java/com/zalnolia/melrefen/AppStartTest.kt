package com.zalnolia.melrefen

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.liulishuo.filedownloader.services.FileDownloadService
import com.ixrenix.ipush.mq.IPushMqService
import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.main.AdGuideActivity
import com.melrefen.airlines.ui.main.MainActivity
import com.melrefen.airlines.ui.main.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The start as a user meets it (real Application and launcher, backend and push stand-ins), to the four tabs;
 *  SplashActivity -> GDPR check -> AdGuideActivity (-> welcome guide) -> MainActivity, home again after them; screens in target/screens/. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    companion object {
        private val SCREENS = File("target/screens")
        @BeforeClass @JvmStatic fun startServers() = AppTestServers.start()
        @AfterClass @JvmStatic fun stopServers() = AppTestServers.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private var shots = 0

    @Test
    fun startReachesMainActivityAndDrawsFourTabs() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        SCREENS.mkdirs()
        // Robolectric connects no bindService by itself: the file downloader (config files, H5 package) gets its service.
        runCatching {
            val service = FileDownloadService.SeparateProcessService::class.java
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service),
                Robolectric.buildService(service).create().get().onBind(Intent(app, service)))
        }.onFailure { println("start: no file-downloader service: $it") }
        // A device has an Android id (Robolectric sets none), and once the terms are accepted the start connects the
        // push client: Robolectric binds its MQTT service for it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c0d1e2b4a67")
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, IPushMqService::class.java),
            Robolectric.buildService(IPushMqService::class.java).create().get().onBind(Intent(app, IPushMqService::class.java)))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get().also { shot(it, "splash") }
        var next = awaitStarted()
        // A first start asks for the privacy terms (the built-in config copy names their page); the user accepts.
        assertTrue("GDPR page: $next", next?.component?.className?.endsWith("WebViewActivity") == true)
        println("start: GDPR page ${next!!.getStringExtra("KEY_H5_URL")}: the user accepts")
        shadowOf(splash).receiveResult(next, Activity.RESULT_OK, Intent().putExtra("h5_result_data", "accepted"))
        next = awaitStarted()
        assertEquals(AdGuideActivity::class.java.name, next?.component?.className)
        Robolectric.buildActivity(AdGuideActivity::class.java, next).setup()
        println("start: AdGuideActivity (no screen of its own)")
        var mainIntent: Intent? = null
        for (intent in drainStarted()) {
            val name = intent.component?.className ?: continue
            if (name == MainActivity::class.java.name) { mainIntent = intent; continue } // else welcome guide, start ad
            @Suppress("UNCHECKED_CAST")
            val over = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
            idle().also { shot(over, name.substringAfterLast('.')) }
            over.findViewById<View>(R.id.btn_skip)?.performClick() ?: over.finish()
            idle()
        }
        assertNotNull("AdGuideActivity started no MainActivity", mainIntent)
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        idle(Duration.ofSeconds(1))
        println("start: MainActivity; it opened: " + drainStarted().map { it.component?.className })
        val bar = main.findViewById<View>(R.id.bottomComposeView)!! // the bar the user sees: its four items side by side
        val tabs = listOf(R.id.main_home to "home.BookHomeFragment", R.id.main_trips to "trips.TripsFragment",
            R.id.main_services to "services.ServicesHallFragment", R.id.main_user to "user.UserCenterFragment")
        var drawn = 0
        // the four tabs in turn, then home again: shown as it was left, its search form drawn
        for ((index, tabPair) in (tabs + tabs[0]).withIndex()) {
            val (id, tabClass) = tabPair
            val fragmentClass = "com.melrefen.airlines.ui.$tabClass"
            tap(bar, bar.width * (index % tabs.size + 0.5f) / tabs.size, bar.height / 2f)
            idle(Duration.ofSeconds(1))
            val tab = fragments(main.supportFragmentManager).firstOrNull { it.javaClass.name == fragmentClass && it.isVisible }
                ?.takeIf { index == 0 || id != R.id.main_home || "查询机票" in ComposeTaps.texts(main) }
            shot(main, "tab-" + fragmentClass.substringAfterLast('.'))
            println("start: tab ${main.resources.getResourceEntryName(id)}: $fragmentClass " + if (tab != null) "drawn" else "NOT shown")
            if (tab != null) drawn++
        }
        assertEquals("tabs drawn", 5, drawn)
    }

    /** A finger down and up at (x, y) of [view]. */
    private fun tap(view: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun awaitStarted() = AppTestServers.awaitStarted()

    private fun drainStarted(): List<Intent> = idle().let { generateSequence { shadowOf(app).nextStartedActivity }.toList() }

    private fun idle(time: Duration = Duration.ZERO) = AppTestServers.idle(time)

    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Draws the activity's window with Robolectric's native graphics into target/screens/NN-name.png. */
    private fun shot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val file = File(SCREENS, "%02d-%s.png".format(++shots, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: screen ${activity.javaClass.simpleName} -> $file")
    }
}
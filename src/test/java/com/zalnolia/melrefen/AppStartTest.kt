package com.zalnolia.melrefen

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.liulishuo.filedownloader.services.FileDownloadService
import com.melrefen.airlines.ui.main.AdGuideActivity
import com.melrefen.airlines.ui.main.MainActivity
import com.melrefen.airlines.ui.main.SplashActivity
import mqttbroker.MqttBroker
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager
import java.io.File
import java.security.MessageDigest
import java.time.Duration

/** The start as a user meets it (real Application and launcher, backend and push stand-ins), to the four tabs;
 *  SplashActivity -> GDPR check -> AdGuideActivity (-> welcome guide) -> MainActivity; screens in target/screens/. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppStartTest.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    companion object {
        private val CERTIFICATE = "melrefen-start-certificate".toByteArray()
        private val SCREENS = File("target/screens")
        private var backend: BackendServer? = null; private var broker: MqttBroker? = null
        private val SETTINGS = listOf("melrefen.backend.url", "melrefen.backend.salt", "melrefen.push.url")
        private val previous = HashMap<String, String?>()

        /** The settings must be in place before the Application (created before each test) reads them. */
        @BeforeClass @JvmStatic fun startServers() {
            SETTINGS.forEach { previous[it] = System.getProperty(it) }
            // The backend checks the app-signature md5 that the signature stand-in is given: our certificate's.
            val data = JsonParser.parseString(File(BackendServer.DEFAULT_DATA).readText()).asJsonObject
            val app = data.getAsJsonObject("app").apply { addProperty("appSignatureMd5",
                MessageDigest.getInstance("MD5").digest(CERTIFICATE).joinToString("") { "%02x".format(it) }) }
            val copy = File("target/start-backend/backend-data.json").apply { parentFile.mkdirs(); writeText(data.toString()) }
            backend = BackendServer(copy.toPath()).also { System.setProperty("melrefen.backend.url", it.start()) }
            System.setProperty("melrefen.backend.salt", app.get("salt").asString)
            broker = MqttBroker().also { System.setProperty("melrefen.push.url", it.start()) }
            println("start: backend ${System.getProperty("melrefen.backend.url")}, push ${System.getProperty("melrefen.push.url")}")
        }

        @AfterClass @JvmStatic fun stopServers() { // later test classes in this JVM see the settings as they were
            backend?.stop(); broker?.stop()
            SETTINGS.forEach { key -> previous[key]?.let { System.setProperty(key, it) } ?: System.clearProperty(key) }
        }
    }

    /** Robolectric's package has no signing certificate; the request signature needs one: ours, from the first call. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    class Signed : ShadowApplicationPackageManager() {
        @Implementation
        override fun getPackageInfo(packageName: String, flags: Int): PackageInfo? = super.getPackageInfo(packageName, flags)
            ?.apply { if (flags and PackageManager.GET_SIGNATURES != 0) signatures = arrayOf(Signature(CERTIFICATE)) }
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
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get().also { shot(it, "splash") }
        var next = awaitStarted()
        if (next?.component?.className?.endsWith("WebViewActivity") == true) {
            println("start: GDPR page ${next.getStringExtra("KEY_H5_URL")}: the user accepts")
            shadowOf(splash).receiveResult(next, Activity.RESULT_OK, Intent().putExtra("h5_result_data", "accepted"))
            next = awaitStarted()
        } else println("start: GDPR check: no new privacy terms to accept")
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
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!! // the user taps its items
        val tabs = listOf(R.id.main_home to "home.BookHomeFragment", R.id.main_trips to "trips.TripsFragment",
            R.id.main_services to "services.ServicesHallFragment", R.id.main_user to "user.UserCenterFragment")
        var drawn = 0
        for ((id, tabClass) in tabs) {
            val fragmentClass = "com.melrefen.airlines.ui.$tabClass"
            nav.findViewById<View>(id)?.performClick() ?: run { nav.selectedItemId = id }
            idle(Duration.ofSeconds(1))
            val tab = fragments(main.supportFragmentManager).firstOrNull { it.javaClass.name == fragmentClass && it.isVisible }
            shot(main, "tab-" + fragmentClass.substringAfterLast('.'))
            println("start: tab ${main.resources.getResourceEntryName(id)}: $fragmentClass " + if (tab != null) "drawn" else "NOT shown")
            if (tab != null) drawn++
        }
        assertEquals("tabs drawn", 4, drawn)
    }

    /** Runs the main looper until an activity is started (the GDPR check runs off the main thread). */
    private fun awaitStarted(): Intent? {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) idle().also { shadowOf(app).nextStartedActivity?.let { return it } }
        return null
    }

    private fun drainStarted(): List<Intent> = idle().let { generateSequence { shadowOf(app).nextStartedActivity }.toList() }

    /** Runs the main looper (and, with a time, its clock); the pause lets background work post back. */
    private fun idle(time: Duration = Duration.ZERO) =
        shadowOf(Looper.getMainLooper()).run { idleFor(time); Thread.sleep(100); idle() }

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
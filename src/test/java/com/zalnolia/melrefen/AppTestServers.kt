package com.zalnolia.melrefen

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import backend.BackendServer
import com.google.gson.JsonParser
import mqttbroker.MqttBroker
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import java.io.File
import java.security.MessageDigest
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/** The backend and push stand-ins the app's jobs run against, and the settings that point the app at them.
 *  A test class calls [start] in @BeforeClass (before the Application reads the settings) and [stop] in @AfterClass;
 *  it adds `shadows = [AppTestServers.Signed::class]` to its @Config. */
object AppTestServers {
    val CERTIFICATE = "melrefen-start-certificate".toByteArray()
    private var backend: BackendServer? = null; private var broker: MqttBroker? = null
    /** The ports of the first start in this JVM: later test classes get the same addresses, because the app's
     *  process-wide AppInjector keeps the clients of the first Application it saw. */
    private var backendPort = 0; private var brokerPort = 0
    private val SETTINGS = listOf("melrefen.backend.url", "melrefen.backend.salt", "melrefen.backend.rsaPublicKey", "melrefen.push.url", "melrefen.onekey.mobile")
    private val previous = HashMap<String, String?>()
    /** What a test class changes in the stand-in's data before [start] (e.g. a newer published build); [stop] clears it. */
    var dataEdit: (com.google.gson.JsonObject) -> Unit = {}
    /** The stand-in's data copy of this JVM (Maven runs two test JVMs at once: one file each). */
    val dataCopy = File("target/start-backend/backend-data-${ProcessHandle.current().pid()}.json")

    fun start() {
        SETTINGS.forEach { previous[it] = System.getProperty(it) }
        // The backend checks the app-signature md5 that the signature stand-in is given: our certificate's.
        val data = JsonParser.parseString(File(BackendServer.DEFAULT_DATA).readText()).asJsonObject
        val app = data.getAsJsonObject("app").apply { addProperty("appSignatureMd5",
            MessageDigest.getInstance("MD5").digest(CERTIFICATE).joinToString("") { "%02x".format(it) }) }
        dataEdit(data)
        val copy = dataCopy.apply { parentFile.mkdirs(); writeText(data.toString()) }
        backend = BackendServer(copy.toPath(), backendPort).also {
            System.setProperty("melrefen.backend.url", it.start()); backendPort = java.net.URI(it.baseUrl()).port }
        System.setProperty("melrefen.backend.salt", app.get("salt").asString)
        System.setProperty("melrefen.backend.rsaPublicKey", app.get("rsaPublicKey").asString) // login passwords
        // The one-key SDK stand-in's phone number: the backend's SIM of its tokens.
        System.setProperty("melrefen.onekey.mobile", app.getAsJsonArray("carrierSims")[0].asJsonObject.get("mobile").asString)
        broker = MqttBroker(brokerPort).also { System.setProperty("melrefen.push.url", it.start()); brokerPort = java.net.URI(it.url()).port }
        println("start: backend ${System.getProperty("melrefen.backend.url")}, push ${System.getProperty("melrefen.push.url")}")
    }

    /** Later test classes in this JVM see the settings as they were. */
    fun stop() {
        backend?.stop(); broker?.stop(); backend = null; broker = null; dataEdit = {}
        SETTINGS.forEach { key -> previous[key]?.let { System.setProperty(key, it) } ?: System.clearProperty(key) }
    }

    /** Robolectric's package has no signing certificate; the request signature needs one: ours, from the first call. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    class Signed : ShadowApplicationPackageManager() {
        @Implementation
        override fun getPackageInfo(packageName: String, flags: Int): PackageInfo? = super.getPackageInfo(packageName, flags)
            ?.apply { if (flags and PackageManager.GET_SIGNATURES != 0) signatures = arrayOf(Signature(CERTIFICATE)) }
    }

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** The backend stand-in's member of [number] (card number, mobile or cid), a copy; null when none. */
    fun member(number: String) = backend?.user(number)

    /** Runs the main looper (and, with a time, its clock); the pause lets background work (network) post back. */
    fun idle(time: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).run { composeDispatch(); idleFor(time); Thread.sleep(100); idle() }

    /** Compose's main dispatcher is one per JVM and posts its callback to the main looper only while none is pending. When
     *  a test ends with it posted, Robolectric drops the looper's messages and the dispatcher runs nothing again: the
     *  Compose screens of the next test in this JVM never recompose. Runs that callback when it is due but not posted. */
    private fun composeDispatch() {
        val d = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val field = { name: String -> AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.get(d) }
        val callback = field("dispatchCallback")
        if (field("scheduledTrampolineDispatch") == true && !(field("handler") as Handler).hasCallbacks(callback as Runnable))
            (callback as Choreographer.FrameCallback).doFrame(SystemClock.uptimeMillis() * 1_000_000)
    }

    /** Runs the main looper until the app starts an activity, for at most [ms]. */
    fun awaitStarted(ms: Long = 15_000): Intent? {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) idle().also { shadowOf(app).nextStartedActivity?.let { return it } }
        return null
    }

    /** Runs the main looper until [done] holds, for at most [ms]; returns whether it held. */
    fun awaitUntil(ms: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { idle(); if (done()) return true }
        return false
    }

    /** Runs [block] off the main thread while the main looper keeps running (a suspend call that posts to Main
     *  would never finish under runBlocking on the test thread); gives its result or throws its error. */
    fun <T> runOffMain(ms: Long = 30_000, block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        check(awaitUntil(ms) { job.isCompleted }) { "still running after $ms ms" }
        return runBlocking { job.await() }
    }
}

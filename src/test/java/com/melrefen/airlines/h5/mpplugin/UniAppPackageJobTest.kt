package com.melrefen.airlines.h5.mpplugin

import com.melrefen.airlines.h5.pkg.H5PackageJobTest
import com.melrefen.airlines.inspector.InspectorViewModelEntryPoint
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.wrap.GsonWrap
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import dagger.hilt.android.EntryPointAccessors
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL
import java.security.MessageDigest
import java.time.Duration

/**
 * Mini-program packages: MainActivity's start asks the stand-in for the packages (UniAppPackageManager.checkUpdateInfo),
 * downloads the one its store holds no record of under the cache and hands it to the uni-MP runtime, whose stand-in
 * refuses it (as on a device whose runtime failed to load): the attempt is recorded failed with its retry a minute on.
 * The package whose hash the store already holds is skipped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class UniAppPackageJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    @Test
    fun startDownloadsOfferedPackageAndSkipsTheInstalledHash() {
        val app = AppTestServers.app
        val backend = System.getProperty("melrefen.backend.url")
        // __UNI__B2's package as installed before: the store's record holds its hash.
        val installed = md5(URL("$backend/unipkg/__UNI__B2_201.wgt").readBytes())
        SharedPreferencesUtil.putString(app, "uniapp-info", "__UNI__B2",
            GsonWrap.toJson(InstalledRecord("__UNI__B2", 201, installed, null, 1L, "__UNI__B2_201.wgt")))
        H5PackageJobTest.prepareDownloader()
        Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true)
        val manager = EntryPointAccessors.fromApplication(app, InspectorViewModelEntryPoint::class.java).uniAppPackageManager()
        fun status(appId: String) = manager.snapshotState.value.packages.firstOrNull { it.appId == appId }
        // The downloader hands its callbacks to the main thread in short delayed batches: the clock moves on.
        assertTrue("refusal recorded", AppTestServers.awaitUntil(30_000) {
            AppTestServers.idle(Duration.ofMillis(100)); status("__UNI__A1")?.upgradeState is UpgradeState.Failed })

        val wgt = File(app.cacheDir, "uniapp/__UNI__A1_120.wgt")
        assertEquals(md5(URL("$backend/unipkg/__UNI__A1_120.wgt").readBytes()), md5(wgt.readBytes()))
        val failed = status("__UNI__A1")!!.upgradeState as UpgradeState.Failed
        assertEquals("安装失败：code=-1", failed.reason)
        assertEquals(1, failed.retryCount)
        assertTrue(failed.nextRetryAt > System.currentTimeMillis() + 50_000)
        assertNull(SharedPreferencesUtil.getString(app, "uniapp-info", "__UNI__A1"))

        assertEquals(UpgradeDecision.SKIP_SAME_HASH, status("__UNI__B2")!!.lastDecision)
        assertEquals(UpgradeState.Idle, status("__UNI__B2")!!.upgradeState)
        assertFalse(File(app.cacheDir, "uniapp/__UNI__B2_201.wgt").exists())
    }
}

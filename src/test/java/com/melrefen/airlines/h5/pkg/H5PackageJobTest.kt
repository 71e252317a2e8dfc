package com.melrefen.airlines.h5.pkg

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.lifecycle.MutableLiveData
import com.liulishuo.filedownloader.services.FileDownloadService
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.h5.H5Manager
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.h5.pkg.model.H5Path
import com.melrefen.airlines.h5.ui.WebViewActivity
import com.melrefen.airlines.h5.ui.WebViewPluginTest
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import dagger.hilt.android.EntryPointAccessors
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
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.time.Duration

/**
 * Job 27, offline H5 package: MainActivity's start checks the H5 version with the stand-in, downloads its package
 * (FileDownloader), unzips it into files/h5_files/www and records its version; a relative H5 route then opens
 * WebViewActivity on the installed index.html (a file URL, not the stand-in) and redirects to the route.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class H5PackageJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()

        /** Robolectric runs one process and connects no bindService by itself: the downloader gets its service, the
         *  device is on Wi-Fi (the package download requires it) with the network-state permission granted. */
        fun prepareDownloader() {
            val app = AppTestServers.app
            val service = FileDownloadService.SeparateProcessService::class.java
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service),
                Robolectric.buildService(service).create().get().onBind(Intent(app, service)))
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        }

        /** The downloader hands its callbacks to the main thread in short delayed batches: the clock moves on. */
        fun awaitRunning(h5: H5Manager, version: String) =
            (1..300).any { AppTestServers.idle(Duration.ofMillis(100)); h5.getRunInfo()?.fullVersion == version }
    }

    @Test
    fun packageFromTheBackendIsInstalledAndServesPagesLocally() {
        prepareDownloader()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true).get()
        val h5 = EntryPointAccessors.fromApplication(AppTestServers.app, AppComponent::class.java).h5Manager()
        assertTrue("package installed", awaitRunning(h5, "main-10.20.3.1"))
        val www = File(AppTestServers.app.filesDir, "h5_files/www")
        assertEquals(1, readRunInfo(H5Path(www.path))!!.buildCode)
        val index = File(www, "index.html")
        assertTrue(index.readText().contains("H5 package"))

        generateSequence { shadowOf(main).nextStartedActivity }.toList()
        H5Router.createNav(main, "/order/paymentCompleted").start()
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppTestServers.idle()
        val web = WebViewPluginTest.find(page.window.decorView)!!
        assertEquals("file://${index.path}#/loading", shadowOf(web).lastLoadedUrl)
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl) // the local page has loaded
        AppTestServers.idle()
        assertEquals("javascript:window.MelrefenAppUtils.redirect('/order/paymentCompleted')", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun updateDialogShowsTheOfferedVersion() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val versions = EntryPointAccessors.fromApplication(AppTestServers.app, AppComponent::class.java).h5Manager().versionManager
        versions.showUpdateDialog(main)
        AppTestServers.idle()
        (versions.updateInfoLiveData as MutableLiveData<UpdateInfo?>).value = UpdateInfo("main-10.20.4.2", 2, emptyList(), null)
        val dialog = main.supportFragmentManager.findFragmentByTag("H5VersionDialog") as H5VersionDialog
        assertEquals("main-10.20.4.2", dialog.tvProgress.text.toString())
    }
}

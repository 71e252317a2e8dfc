package com.melrefen.airlines.h5.pkg

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.h5.pkg.model.H5Module
import com.melrefen.airlines.h5.pkg.model.H5Path
import com.melrefen.airlines.h5.pkg.model.H5VersionResponse
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import dagger.hilt.android.EntryPointAccessors
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * When a version answer (start check or heartbeat) leads to a download: only a package whose build code is above
 * both the running one and one already downloaded and waiting in new_www.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class H5UpdateRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun onlyANewerBuildNotAlreadyDownloadedIsFetched() {
        H5PackageJobTest.prepareDownloader()
        val h5 = EntryPointAccessors.fromApplication(AppTestServers.app, AppComponent::class.java).h5Manager()
        val files = File(AppTestServers.app.filesDir, "h5_files")
        writeLastVersion("main-10.20.3.1", H5Path(File(files, "www").path)) // installed: build 1
        h5.useDefaultModule()
        assertTrue(AppTestServers.awaitUntil { h5.getRunInfo()?.buildCode == 1 })
        val statuses = mutableListOf<Int>()
        h5.getModuleLiveData().observeForever { statuses.add(it.status) }
        fun offer(version: String?): Int? {
            statuses.clear()
            h5.applyVersionResponse(H5VersionResponse(version?.let { listOf(H5Module(moduleName = "main", path = ".",
                version = it, url = System.getProperty("melrefen.backend.url") + "/h5pkg/main-10.20.3.1.zip")) }))
            AppTestServers.awaitUntil(5_000) { statuses.isNotEmpty() }
            return statuses.lastOrNull()
        }
        assertEquals("no package offered: latest", 12, offer(null))
        assertEquals("another version text, same build code: latest", 12, offer("main-10.20.4.1"))
        writeLastVersion("main-10.20.3.2", H5Path(File(files, "new_www").path)) // build 2 downloaded, not yet installed
        assertEquals("newer than the running build: found", 11, offer("main-10.20.3.2"))
        AppTestServers.idle()
        assertTrue("but already waiting in new_www: not fetched again", statuses.none { it >= 20 && it < 1000 })
        assertNull(h5.versionManager.updateInfoLiveData.value)

        offer("main-10.20.3.3")
        assertTrue("a newer build is downloaded and installed", H5PackageJobTest.awaitRunning(h5, "main-10.20.3.3"))
        assertEquals(3, readRunInfo(H5Path(File(files, "www").path))!!.buildCode)
    }
}

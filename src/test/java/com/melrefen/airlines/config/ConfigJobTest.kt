package com.melrefen.airlines.config

import android.content.ComponentName
import android.content.Intent
import com.google.gson.JsonPrimitive
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.services.FileDownloadService
import com.melrefen.airlines.config.auto.TableConfigData
import com.melrefen.airlines.config.auto.TableFactory
import com.melrefen.airlines.di.AppComponent
import dagger.hilt.android.EntryPointAccessors
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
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
import java.io.File
import java.time.Duration

/** MainActivity's start asks the backend stand-in for a newer config package, downloads and installs it into the
 *  config tables (a key the built-in copy has reads its new value, a new key its value, and the version is the
 *  package's), and the CMS lists come from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class ConfigJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() {
            AppTestServers.dataEdit = { d -> d.getAsJsonObject("configTables").getAsJsonArray("config_data").let { rows ->
                rows.set(rows.indexOfFirst { it.asString.startsWith("service_phone\t") }, JsonPrimitive("service_phone\t95071")) } }
            AppTestServers.start()
        }
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()

        /** Robolectric binds no service by itself: the file downloader (config package) gets its own. */
        fun bindDownloader() {
            val service = FileDownloadService.SeparateProcessService::class.java
            val intent = Intent(AppTestServers.app, service)
            shadowOf(AppTestServers.app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(AppTestServers.app, service),
                Robolectric.buildService(service).create().get().onBind(intent))
        }

        /** Lets the app's clock run (the start posts its config check with a delay) until the stand-in's config
         *  package is installed: its tracker switch is on. */
        fun awaitConfigInstalled(): Boolean {
            repeat(60) {
                if (TableFactory.getsInstance().getTable(TableConfigData::class.java).getModel("trackerStatus")?.value == "1") return true
                AppTestServers.idle(Duration.ofSeconds(1))
            }
            return false
        }
    }

    @Test
    fun startInstallsBackendConfigTablesAndCms() {
        bindDownloader()
        Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true) // the window gains focus
        assertTrue("config package installed", awaitConfigInstalled())
        assertEquals("95071", TableFactory.getsInstance().getTable(TableConfigData::class.java).getModel("service_phone").value)
        assertEquals("AD_2", ConfigManagerUtil.currentConfigVersion)
        val cms = EntryPointAccessors.fromApplication(AppTestServers.app, AppComponent::class.java).cmsManager()
        assertTrue("funcSwitch", AppTestServers.awaitUntil { cms.currentConfig("funcSwitch").isNotEmpty() })
        // The closed switch (redPacketRain, switch 0) is left out.
        assertEquals(listOf("checkin", "miaoyan", "YYBXPZSM"), cms.currentConfig("funcSwitch").map { it.valValue })
    }

    @Test
    fun secondPackageLeavesOnlyItsOwnTables() {
        // The downloader's service of an earlier case in this JVM may still be bound: a second one would take its messages.
        if (!FileDownloader.getImpl().isServiceConnected) bindDownloader()
        val edit = AppTestServers.dataEdit
        var tables = listOf<String>()
        /** The stand-in offers config package [version], less the table [dropped]; the app starts and installs it. */
        fun startInstalling(version: String, dropped: String? = null) {
            AppTestServers.stop()
            AppTestServers.dataEdit = { d -> edit(d); d.getAsJsonObject("app").addProperty("configVersion", version)
                d.getAsJsonObject("configTables").run { dropped?.let { remove(it) }; tables = keySet().map { "$it.txt" } } }
            AppTestServers.start()
            Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true)
            assertTrue("$version installed", AppTestServers.awaitUntil(60_000) {
                AppTestServers.idle(Duration.ofSeconds(1)); ConfigManagerUtil.currentConfigVersion == version })
        }
        startInstalling("AD_3")
        startInstalling("AD_4", dropped = "trailed_service_airport") // the next package no longer has the airports' service table
        assertEquals(tables.sorted(), File(ConfigManagerUtil.configTableDir).list()!!.sorted())
    }
}

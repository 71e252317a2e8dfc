package com.melrefen.airlines.ui.version

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.liulishuo.filedownloader.services.FileDownloadService
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import com.zalnolia.hnairlib.util.ApkUtil
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 25: when MainActivity's window gets focus it asks the stand-in for a newer build; the stand-in has one
 *  published, so the update dialog shows its note, its update button downloads the build and opens the installer on a
 *  content URI of it, and closing it ends the check; published as mandatory, the dialog
 *  offers no way to close it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class VersionUpdateJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() {
            AppTestServers.dataEdit = { it.getAsJsonObject("app").addProperty("latestBuild", 80000) }
            AppTestServers.start()
        }
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun mainScreenShowsTheStandInsNewerBuild() {
        val app = AppTestServers.app
        // The start binds the file downloader's service (as in AppStartTest): Robolectric connects it when given.
        val service = FileDownloadService.SeparateProcessService::class.java
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service),
            Robolectric.buildService(service).create().get().onBind(Intent(app, service)))
        MainActivity.gotoBookTicketPage(app)
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().windowFocusChanged(true)
        assertTrue("update dialog shown", AppTestServers.awaitUntil(10_000) { VersionIsNeedUpdateActivity.dialog?.isShowing == true })
        val dialog = VersionIsNeedUpdateActivity.dialog!!
        assertEquals("新版本 10.20.3", dialog.findViewById<TextView>(R.id.tv_note).text.toString())
        // Its update button downloads the stand-in's package and hands it to the installer through the FileProvider.
        while (shadowOf(app).nextStartedActivity != null) Unit
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        val install = AppTestServers.awaitStarted(30_000)!!
        assertEquals(Intent.ACTION_VIEW to ApkUtil.APK_MIME_TYPE, install.action to install.type)
        assertEquals("content://com.zalnolia.melrefen.fileprovider", "${install.data!!.scheme}://${install.data!!.authority}")
        val served = URL(System.getProperty("melrefen.backend.url") + "/apk/80000.apk").readBytes()
        assertArrayEquals(served, app.contentResolver.openInputStream(install.data!!)!!.use { it.readBytes() })
        dialog.findViewById<View>(R.id.iv_confirm_close).performClick()
        AppTestServers.idle()
        assertNull(VersionIsNeedUpdateActivity.dialog)

        AppTestServers.stop()
        AppTestServers.dataEdit = { it.getAsJsonObject("app").run { addProperty("latestBuild", 80000); addProperty("latestMandatory", true) } }
        AppTestServers.start()
        while (shadowOf(app).nextStartedActivity != null) Unit
        MainActivity.gotoBookTicketPage(app)
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().windowFocusChanged(true)
        assertTrue("forced update shown", AppTestServers.awaitUntil(10_000) { VersionIsNeedUpdateActivity.dialog?.isShowing == true })
        assertEquals(View.GONE, VersionIsNeedUpdateActivity.dialog!!.findViewById<View>(R.id.iv_confirm_close).visibility)
    }
}

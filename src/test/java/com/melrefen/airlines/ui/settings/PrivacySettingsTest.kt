package com.melrefen.airlines.ui.settings

import android.Manifest
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.common.DeepLinkBuss
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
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

/** Job 25: the H5 settings route opens PrivacyPermissionSettingsActivity, listing the stand-in's system_privacy entries with their grant state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class PrivacySettingsTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun settingsRouteListsCmsPermissionsWithGrantState() {
        shadowOf(AppTestServers.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val list = openSettings().findViewById<RecyclerView>(R.id.rv_permission_list)
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.getChildAt(0)
        assertEquals("位置权限", row.findViewById<TextView>(R.id.tv_permission_title).text.toString())
        assertTrue(row.findViewById<SwitchCompat>(R.id.switch_permission).isChecked)
    }

    /** Location never asked for (not granted, no rationale): confirming "enable" requests it in the app, not the app's settings page. */
    @Test
    fun enablingANeverAskedPermissionRequestsItInTheApp() {
        val settings = openSettings()
        val item = (settings.findViewById<RecyclerView>(R.id.rv_permission_list).adapter as PrivacyPermissionSettingsActivity.PermissionAdapter).items[0]
        generateSequence { shadowOf(settings).nextStartedActivity }.toList()
        settings.onPermissionDialogConfirm(PrivacyPermissionSettingsViewModel.PermissionDialogData(item = item, enable = true, message = ""))
        assertNull(shadowOf(settings).nextStartedActivity?.action)
    }

    /** The settings screen, opened from the main screen by its route (NativeViewPlugin's), once its list holds rows. */
    private fun openSettings(): PrivacyPermissionSettingsActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestServers.idle()
        generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertTrue(DeepLinkBuss.handle(main, "/settings/privacyPermissionSettings", ""))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PrivacyPermissionSettingsActivity::class.java.name, intent?.component?.className)
        val settings = Robolectric.buildActivity(PrivacyPermissionSettingsActivity::class.java, intent).setup().get()
        val list = settings.findViewById<RecyclerView>(R.id.rv_permission_list)
        assertTrue("items", AppTestServers.awaitUntil { (list.adapter?.itemCount ?: 0) > 0 })
        return settings
    }
}

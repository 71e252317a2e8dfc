package com.melrefen.airlines.ui.version

import android.app.Activity
import com.melrefen.airlines.api.model.version.VersionUpdateInfo
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** An update offer applies only to this Android package, key and build type, and only above the app's own build. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VersionUpdateRulesTest {

    private fun offer(block: VersionUpdateInfo.() -> Unit) = VersionUpdateInfo().apply {
        schannel = "AD"; aname = "com.zalnolia.melrefen"; akey = "app"; atarget = "release"; abuild = "80000"; block()
    }

    @Test
    fun offerMustMatchChannelPackageKeyTargetAndBeNewer() {
        val context = RuntimeEnvironment.getApplication()
        assertTrue(VersionUpdateDialog.isUpdateApplicable(context, offer {}))
        assertFalse("not newer", VersionUpdateDialog.isUpdateApplicable(context, offer { abuild = "71523" }))
        assertTrue("unreadable build is not refused", VersionUpdateDialog.isUpdateApplicable(context, offer { abuild = "x" }))
        assertFalse("iOS offer", VersionUpdateDialog.isUpdateApplicable(context, offer { schannel = "IOS" }))
        assertFalse("other app", VersionUpdateDialog.isUpdateApplicable(context, offer { aname = "com.other" }))
        assertFalse("other key", VersionUpdateDialog.isUpdateApplicable(context, offer { akey = "k2" }))
        assertFalse("debug build offer", VersionUpdateDialog.isUpdateApplicable(context, offer { atarget = "debug" }))
    }

    @Test
    fun noOfferEndsTheCheckAndATurnedOffBuildShowsOnlyWhenForced() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get().also { AppHelper.init(it) }
        SharedPreferencesUtil.putString(activity, "common_config", "VersionUpdateDialog.KEY_UPDATE_DIALOG_NO_MORE_SHOW", "80000")
        var completed = 0
        val check = object : VersionIsNeedUpdateActivity.UpdateImpl {
            override fun onComplete() { completed++ }
            override fun onDialogShown() {}
        }
        VersionIsNeedUpdateActivity.checkAndShowDialog(activity, null, false, false, check)
        assertEquals("no offer ends the check", 1, completed)
        VersionIsNeedUpdateActivity.checkAndShowDialog(activity, offer {}, false, false, check)
        assertNull("build the user turned off", VersionIsNeedUpdateActivity.dialog)
        VersionIsNeedUpdateActivity.checkAndShowDialog(activity, offer {}, true, false, check)
        assertTrue("forced", VersionIsNeedUpdateActivity.dialog?.isShowing == true)
        VersionIsNeedUpdateActivity.dismissDialog()
    }
}

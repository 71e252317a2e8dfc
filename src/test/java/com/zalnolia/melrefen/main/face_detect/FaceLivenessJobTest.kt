package com.zalnolia.melrefen.main.face_detect

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Switch
import com.baidu.idl.face.platform.ILivenessStrategy
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.main.face_detect.widget.FaceTimeoutDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Job 17: the face setting switch opens the liveness screen; no face is found, the timeout dialog runs (its retry
 *  detects again, and times out again), and leaving the screen hands the caller a cancelled result, which turns its
 *  switch back off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class FaceLivenessJobTest {
    companion object {
        @BeforeClass @JvmStatic fun up() = AppTestServers.start()
        @AfterClass @JvmStatic fun down() = AppTestServers.stop()

        /** Opens the face setting screen and switches it on; returns it with the liveness screen it starts. */
        fun openLiveness(resetToken: String): Pair<FaceDetectSettingActivity, FaceLivenessExpActivity> {
            val setting = Robolectric.buildActivity(FaceDetectSettingActivity::class.java,
                Intent().putExtra("extra_reset_token", resetToken).putExtra("extra_open_face_rec", 0)).setup().get()
            setting.findViewById<View>(R.id.face_detect__setting_switch).performClick()
            val started = shadowOf(setting).nextStartedActivityForResult
            assertEquals(FaceLivenessExpActivity::class.java.name, started.intent.component!!.className)
            assertEquals(16, started.requestCode)
            return setting to Robolectric.buildActivity(FaceLivenessExpActivity::class.java, started.intent).setup().get()
        }
    }

    @Test
    fun switchOpensLivenessAndNoFaceTimesOut() {
        val (setting, liveness) = openLiveness("rt1")
        // Type 16 (setting) hides the other-method link.
        assertEquals(View.GONE, liveness.findViewById<View>(R.id.liveness_other_method).visibility)
        liveness.findViewById<View>(R.id.beginDetectBtn).performClick()
        assertTrue(liveness.isDetecting())
        AppTestServers.idle(Duration.ofMillis(ILivenessStrategy.DETECT_TIMEOUT_MS))
        assertFalse(liveness.isDetecting())
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is FaceTimeoutDialog && dialog.isShowing)
        // 重试 detects again, and times out again with no face
        dialog.findViewById<View>(R.id.common_dialog_confirm).performClick()
        AppTestServers.idle()
        assertTrue(liveness.isDetecting())
        AppTestServers.idle(Duration.ofMillis(ILivenessStrategy.DETECT_TIMEOUT_MS))
        val again = ShadowDialog.getLatestDialog()
        assertTrue(again !== dialog && again is FaceTimeoutDialog && again.isShowing)

        again.findViewById<View>(R.id.common_dialog_cancel).performClick()
        liveness.onBackPressed()
        assertTrue(liveness.isFinishing)
        val result = shadowOf(liveness)
        assertEquals(Activity.RESULT_CANCELED, result.resultCode)
        shadowOf(setting).receiveResult(liveness.intent, result.resultCode, result.resultIntent)
        assertFalse(setting.findViewById<Switch>(R.id.face_detect__setting_switch).isChecked)
        assertFalse(setting.isFinishing)
    }
}

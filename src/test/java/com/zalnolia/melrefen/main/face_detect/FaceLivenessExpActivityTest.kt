package com.zalnolia.melrefen.main.face_detect

import android.app.Activity
import com.baidu.idl.face.platform.FaceStatusEnum
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** How the liveness screen routes the backend's verdict on a capture (the face SDK hands it the image). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class FaceLivenessExpActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun up() = AppTestServers.start()
        @AfterClass @JvmStatic fun down() = AppTestServers.stop()
    }

    private fun capture(liveness: FaceLivenessExpActivity, image: String) =
        liveness.onLivenessCompletion(FaceStatusEnum.OK, "", hashMapOf("bestImage0" to image))

    @Test
    fun passedCheckHoldsThenClosesWithOkAndTheCallerCloses() {
        val (setting, liveness) = FaceLivenessJobTest.openLiveness("rt1")
        capture(liveness, "face")
        assertTrue(AppTestServers.awaitUntil { shadowOf(liveness).resultCode == Activity.RESULT_OK })
        assertFalse(liveness.isFinishing) // the success state stays on screen for 800 ms
        AppTestServers.idle(Duration.ofMillis(800))
        assertTrue(liveness.isFinishing)
        shadowOf(setting).receiveResult(liveness.intent, Activity.RESULT_OK, null)
        assertTrue(setting.isFinishing)
    }

    @Test
    fun expiredCheckToastsAndClosesWithOk() {
        val (_, liveness) = FaceLivenessJobTest.openLiveness("")
        capture(liveness, "face")
        assertTrue(AppTestServers.awaitUntil { liveness.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(liveness).resultCode)
        assertEquals("认证已超时", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noFaceFoundRestartsDetectionAndStays() {
        val (_, liveness) = FaceLivenessJobTest.openLiveness("rt1")
        capture(liveness, "")
        assertTrue(AppTestServers.awaitUntil { ShadowToast.getTextOfLatestToast() == "未检测到人脸，请重新识别" })
        assertTrue(liveness.isDetecting())
        assertFalse(liveness.isFinishing)
    }
}

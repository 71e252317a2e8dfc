package com.melrefen.airlines.business.user

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.common.CommonDialog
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** A failed upload (no one signed in) keeps the screen open with a dialog offering retry or cancel; retry uploads
 *  again, cancel leaves the screen as it was. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AvatarRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun failedDialog(): CommonDialog? =
        AppTestServers.awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            .let { ShadowDialog.getLatestDialog() as? CommonDialog }

    @Test
    fun failedUploadOffersRetryAndCancel() {
        val screen = Robolectric.buildActivity(AvatarActivity::class.java, Intent(AppTestServers.app, AvatarActivity::class.java)).setup().get()
        screen.findViewById<View>(R.id.changeBtn)!!.performClick()
        AppTestServers.idle()
        (shadowOf(AppTestServers.app).latestPopupWindow as PictureChoosePopup).contentView.findViewById<View>(R.id.fromPhotosView)!!.performClick()
        AppTestServers.idle()
        val photo = File.createTempFile("photo", ".png").apply {
            outputStream().use { Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val picker = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        val dialog = failedDialog()!!
        assertEquals(screen.getString(R.string.user_center__account__avatar_upload_retry), dialog.findViewById<TextView>(R.id.common_dialog_confirm)!!.text)
        assertEquals(screen.getString(R.string.user_center__account__avatar_upload_cancel), dialog.findViewById<TextView>(R.id.common_dialog_cancel)!!.text)
        // retry: a new upload, which fails again and offers the dialog again
        dialog.findViewById<View>(R.id.common_dialog_confirm)!!.performClick()
        assertFalse(dialog.isShowing)
        val again = failedDialog()!!
        assertTrue(again !== dialog && again.isShowing)
        // cancel: the dialog goes, the screen stays
        again.findViewById<View>(R.id.common_dialog_cancel)!!.performClick()
        AppTestServers.idle()
        assertFalse(again.isShowing)
        assertFalse(screen.isFinishing)
    }
}

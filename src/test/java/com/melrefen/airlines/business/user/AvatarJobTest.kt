package com.melrefen.airlines.business.user

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.view.View
import com.melrefen.airlines.business.booking.flight.detail.LegacyFlightDetailJobTest
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** The avatar screen: change -> "from photos" -> a picked photo is cropped square, uploaded to the backend as the
 *  signed-in user's avatar, the picker's files are cleared and the screen closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AvatarJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    /** Opens the screen, taps change and "from photos", and answers the picker with [photo]. */
    private fun pick(photo: File): AvatarActivity {
        val intent = Intent(AppTestServers.app, AvatarActivity::class.java)
        val screen = Robolectric.buildActivity(AvatarActivity::class.java, intent).setup().get()
        screen.findViewById<View>(R.id.changeBtn)!!.performClick()
        AppTestServers.idle() // ButterKnife takes the next tap only after the main loop ran
        val popup = shadowOf(AppTestServers.app).latestPopupWindow as PictureChoosePopup
        popup.contentView.findViewById<View>(R.id.fromPhotosView)!!.performClick()
        AppTestServers.idle()
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        assertEquals("image/*", picker.intent.type)
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        return screen
    }

    /** A 300x200 photo: red on the left and right thirds, blue in the middle. */
    private fun photo(): File {
        val bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        for (x in 50 until 250) for (y in 0 until 200) bitmap.setPixel(x, y, Color.BLUE)
        return File.createTempFile("photo", ".png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    @Test
    fun pickedPhotoBecomesAvatar() {
        LegacyFlightDetailJobTest.logIn()
        val screen = pick(photo())
        assertTrue("uploaded", AppTestServers.awaitUntil { screen.isFinishing })
        assertEquals(screen.getString(R.string.user_center__account__avatar_upload_success), ShadowToast.getTextOfLatestToast())
        // the backend keeps the user's avatar: the square middle of the photo
        val stored = URL(System.getProperty("melrefen.backend.url") + "/avatar/2800000001.jpg").openStream().use { it.readBytes() }
        val avatar = BitmapFactory.decodeByteArray(stored, 0, stored.size)
        assertNotNull(avatar)
        assertEquals(200, avatar.width)
        assertEquals(200, avatar.height)
        assertTrue(Color.blue(avatar.getPixel(5, 100)) > 200 && Color.red(avatar.getPixel(5, 100)) < 60)
        // the picker's copies are cleared once the upload succeeded
        val pictures = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        assertTrue(pictures.listFiles().orEmpty().none { it.isFile })
    }
}

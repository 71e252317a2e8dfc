package com.melrefen.airlines.ui.trips

import android.Manifest
import android.graphics.Bitmap
import android.widget.TextView
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The camera screen's rules: the flight label carries the status only when there is one, and the saved/shared
 *  picture is the photo and the QR image, each scaled to 1080 wide, one under the other. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class FlightLiveCameraRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun labelWithoutStatusAndStackedPictureSize() {
        shadowOf(AppTestServers.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        FlightLiveCameraActivity.startFlightLiveCameraActivityActivity(host, "ML1101", "", "08:00", "北京首都",
            "12:00", "海口美兰", "2026-01-10", "周六", "波音787")
        val screen = Robolectric.buildActivity(FlightLiveCameraActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("ML1101", screen.findViewById<TextView>(R.id.flight__camera_tv_flight).text.toString())
        val stacked = FlightLiveCameraActivity.stackBitmapsOf(screen, Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888),
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888))
        assertEquals(listOf(1080, 2520), listOf(stacked.width, stacked.height))
        val small = FlightLiveCameraActivity.stackBitmapsOf(screen, Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888),
            Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888))
        assertEquals(listOf(1080, 1920 + 360), listOf(small.width, small.height))
    }
}

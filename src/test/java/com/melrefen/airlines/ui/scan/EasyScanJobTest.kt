package com.melrefen.airlines.ui.scan

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerIdCard
import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.melrefen.airlines.ui.passenger.PassengerActivity
import com.melrefen.airlines.ui.passenger.PassengerFragment
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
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

/** ID-document scan (job 21): the passenger form's scan entry opens EasyScanActivity, which, with the camera allowed,
 *  shows the live camera preview (PreviewViewFactory) above its gallery and cancel buttons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class EasyScanJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun passengerFormOpensScanScreenWithCameraPreview() {
        val newPassenger = Passenger(PassengerSource.NORMAL, key = "", passengerType = "ADT",
            cards = listOf(PassengerIdCard(0, IdType.ID, "")))
        val form = Robolectric.buildActivity(PassengerActivity::class.java,
            Intent(AppTestServers.app, PassengerActivity::class.java).putExtra(PassengerFragment.EXTRA_KEY_PASSENGER, PassengerInfoWrapper(newPassenger))
        ).setup().get()
        AppTestServers.idle()
        form.findViewById<View>(R.id.scanEntryCard).performClick()
        val scanIntent = shadowOf(form).nextStartedActivity
        assertEquals(EasyScanActivity::class.java.name, scanIntent.component?.className)
        assertEquals("id_card", scanIntent.getStringExtra(EasyScanActivity.EXTRA_KEY_DEFAULT_CARDTYPE))

        shadowOf(AppTestServers.app).grantPermissions(Manifest.permission.CAMERA)
        val scan = Robolectric.buildActivity(EasyScanActivity::class.java, scanIntent).setup().get()
        AppTestServers.idle()
        val content = scan.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val preview = (0 until content.childCount).map(content::getChildAt).filterIsInstance<PreviewView>().single()
        assertEquals(PreviewView.ScaleType.FILL_CENTER, preview.scaleType)
        assertTrue("preview laid out", preview.width > 0 && preview.height > 0)
    }
}

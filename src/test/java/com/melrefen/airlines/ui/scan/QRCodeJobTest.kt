package com.melrefen.airlines.ui.scan

import android.Manifest
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.melrefen.airlines.ui.main.MainActivity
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.LocalDate

/** Scan (job 21): the user tab's scan button opens QRCodeActivity (camera scanner); its help icon opens QRCodeHelpActivity;
 *  a scanned boarding pass opens its flight's status; a scanned app link opens the page it names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class QRCodeJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun userTabScanOpensScannerAndItsHelp() {
        shadowOf(AppTestServers.app).grantPermissions(Manifest.permission.CAMERA)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestServers.idle(Duration.ofSeconds(1))
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.main_user
        AppTestServers.idle(Duration.ofSeconds(1))
        main.findViewById<View>(R.id.tv_scan).performClick()
        val scan = AppTestServers.awaitStarted()!!
        assertEquals(QRCodeActivity::class.java.name, scan.component?.className)
        val scanner = Robolectric.buildActivity(QRCodeActivity::class.java, scan).setup().get()
        assertNotNull(scanner.findViewById<View>(R.id.barcode_scanner))
        scanner.ivRight.performClick()
        val help = AppTestServers.awaitStarted()!!
        assertEquals(QRCodeHelpActivity::class.java.name, help.component?.className)
        val helpScreen = Robolectric.buildActivity(QRCodeHelpActivity::class.java, help).setup().get()
        assertEquals("扫码帮助", helpScreen.findViewById<android.widget.TextView>(R.id.tv_middle_title).text.toString())
        // A boarding pass (IATA BCBP: ML1101 PEK-HAK on a day of the year a week ahead, seat 12A): the stand-in finds
        // its flight, and the main screen opens that flight's status page.
        val day = LocalDate.now().plusDays(7)
        val pass = "M1WANG/XIAOMING       EABC123 PEKHAKML 1101 %03dY012A0001 100".format(day.dayOfYear)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() } // the device plays the scanner's beep
        scanner.barcodeResult(BarcodeResult(Result(pass, null, null, BarcodeFormat.PDF_417), null))
        val status = AppTestServers.awaitStarted()!!.extras!!.let { b -> b.keySet().joinToString { "${b.get(it)}" } }
        assertTrue(status, status.contains("/dynamicflt/searchcondition") && status.contains("ML1101") && status.contains("$day"))
        // An app link (channel and token) scanned on a new scanner: the stand-in resolves it, and the page it names opens.
        Robolectric.buildActivity(QRCodeActivity::class.java, scan).setup().get().barcodeResult(BarcodeResult(Result(
            "hna2app://app.melrefen.com?channel=poster&token=spring-sale", null, null, BarcodeFormat.QR_CODE), null))
        val page = AppTestServers.awaitStarted()!!.extras!!.let { b -> b.keySet().joinToString { "${b.get(it)}" } }
        assertTrue(page, page.contains("/h5/index.html?from=poster"))
    }
}

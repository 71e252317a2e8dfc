package com.melrefen.airlines.ui.scan

import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.view.ViewGroup
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.ocr.IOcrRecognizer
import com.melrefen.airlines.ocr.InitResult
import com.melrefen.airlines.ocr.OcrBorder
import com.melrefen.airlines.ocr.OcrPreviewFrame
import com.melrefen.airlines.ocr.OcrUploadConfig
import com.melrefen.airlines.ocr.OcrUploadConfigResolver_Factory
import com.melrefen.airlines.ocr.RecognizeResult
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import java.nio.ByteBuffer
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Camera frames through ScanImageAnalyzer into the scan screen's view model: once the recognizer is up, the first
 *  10 frames are skipped, the next one reaches the recognizer as upright NV21 (V/U interleaved), and every frame
 *  is closed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class ScanImageAnalyzerTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    /** Records the frames whose border it is asked for; finds none. */
    private class RecordingRecognizer : IOcrRecognizer {
        val frames = mutableListOf<OcrPreviewFrame>()
        override suspend fun initialize(appKey: String) = InitResult.Success
        override suspend fun updateUploadConfig(config: OcrUploadConfig?) = Unit
        override suspend fun detectBorder(frame: OcrPreviewFrame): OcrBorder? = null.also { frames += frame }
        override suspend fun recognizePreview(frame: OcrPreviewFrame, idType: String, uploadParams: Map<String, String>) = RecognizeResult.Error(-1)
        override suspend fun recognize(filePath: String, idType: String, uploadParams: Map<String, String>) = RecognizeResult.Error(-1)
        override fun release() = Unit
    }

    private class Plane(private val bytes: ByteArray, private val rowStride: Int) : ImageProxy.PlaneProxy {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
    }

    /** A 4x2 YUV_420 frame (Y 0..7, U 10 11, V 20 21) from a sensor turned 90 degrees. */
    private class Frame : ImageProxy {
        var closed = false
        override fun close() { closed = true }
        override fun getCropRect() = Rect(0, 0, 4, 2)
        override fun getWidth() = 4
        override fun getHeight() = 2
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(
            Plane(byteArrayOf(0, 1, 2, 3, 4, 5, 6, 7), 4), Plane(byteArrayOf(10, 11), 2), Plane(byteArrayOf(20, 21), 2))
        override fun getImageInfo() = object : ImageInfo { override fun getRotationDegrees() = 90 }
    }

    @Test
    fun eleventhFrameReachesRecognizerAsUprightNv21() {
        val recognizer = RecordingRecognizer()
        val controller = Robolectric.buildActivity(EasyScanActivity::class.java,
            Intent(AppTestServers.app, EasyScanActivity::class.java).putExtra(EasyScanActivity.EXTRA_KEY_CARDTYPES, arrayOf("id_card")))
        ViewModelProvider(controller.get(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = EasyScanViewModel_Factory.newInstance(AppTestServers.app, recognizer,
                AppInjector.cmsManager, AppInjector.trackerManager, OcrUploadConfigResolver_Factory.newInstance(AppInjector.cmsManager)) as T
        })[EasyScanViewModel::class.java]
        shadowOf(AppTestServers.app).grantPermissions(Manifest.permission.CAMERA)
        val scan = controller.setup().get()
        AppTestServers.idle()
        val content = scan.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val analyzer = ScanImageAnalyzer(scan, content.getChildAt(0) as PreviewView)

        val skipped = List(10) { Frame().also(analyzer::analyze) }
        AppTestServers.idle()
        assertTrue(recognizer.frames.isEmpty())
        val taken = Frame().also(analyzer::analyze)
        assertTrue("frame reaches the recognizer", AppTestServers.awaitUntil { AppTestServers.idle(); recognizer.frames.isNotEmpty() })
        assertTrue("all frames closed", (skipped + taken).all { it.closed })
        val frame = recognizer.frames.single()
        assertEquals(2 to 4, frame.width to frame.height)
        assertArrayEquals(byteArrayOf(4, 0, 5, 1, 6, 2, 7, 3, 20, 10, 21, 11), frame.data)
    }
}

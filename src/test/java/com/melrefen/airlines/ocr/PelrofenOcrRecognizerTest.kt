package com.melrefen.airlines.ocr

import com.pelrofen.intsigsdklib.vpumorecardpic.key.CommonUtil
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 39: the ID-card OCR the scan screen gets (OcrModule binds PelrofenOcrRecognizer), made as the component
 *  makes it, over the SDK's licence check and its native engine (absent: the stand-in answers -1). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class PelrofenOcrRecognizerTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun recognizer() = PelrofenOcrRecognizer_Factory.newInstance(AppTestServers.app, SerialSdkOperationQueue_Factory.newInstance())

    /** The scan screen's licence key (neither an offline key nor an online "newAuth" one) is refused with 303 and
     *  the SDK's message; a photo then comes back as the SDK's error, not as a result. */
    @Test
    fun scanScreenKeyIsRefusedAndPhotoIsNotRecognized() = runBlocking {
        val ocr = recognizer()
        assertEquals(InitResult.Error(303, CommonUtil.commentMsgRecg(303)), ocr.initialize("YOUR_OCR_SDK_LICENSE"))
        assertTrue(File(AppTestServers.app.cacheDir, "ocr").isDirectory)
        val photo = File(AppTestServers.app.cacheDir, "card.jpg").apply { writeBytes(ByteArray(16)) }
        assertTrue(ocr.recognize(photo.path, "id_card", mapOf("scene" to "passenger")) is RecognizeResult.Error)
        ocr.release()
    }

    /** An offline key (with '-') goes straight to the engine, whose -1 the SDK maps to 102; a session initializes
     *  once, and nothing runs on it once released. */
    @Test
    fun offlineKeyReachesEngineAndSessionRules() = runBlocking {
        val ocr = recognizer()
        assertEquals(102, (ocr.initialize("0123456789abcdef0123456789abcd-ef01") as InitResult.Error).errorCode)
        assertTrue(runCatching { ocr.initialize("0123456789abcdef0123456789abcd-ef01") }.exceptionOrNull() is IllegalStateException)
        ocr.release()
        assertTrue(runCatching { ocr.recognize("x.jpg", "id_card", emptyMap()) }.exceptionOrNull() is IllegalStateException)
    }
}

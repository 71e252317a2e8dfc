/*
 * Puts a card OCR SDK behind IOcrRecognizer and turns its raw results into OcrRecognizeData.
 * Initialization, border detection, recognition and release run in one session of a shared serial
 * operation queue. Upload configuration runs on Dispatchers.IO outside that session. initialize
 * must succeed once before recognition, and once release is called a released flag blocks every
 * later call. Preview frames are recognized synchronously. File recognition turns the SDK's
 * listener callbacks into a suspended result. Both paths parse key/value items and map them to
 * passport or ID-card fields depending on idType.
 */
package com.melrefen.airlines.ocr

import android.app.Application
import android.os.SystemClock
import com.melrefen.airlines.data.model.ocr.OcrRecognizeData
import com.melrefen.airlines.data.model.ocr.OcrRecognizeInfo
import com.melrefen.airlines.ocr.model.OcrResult
import com.pelrofen.intsigsdklib.vpumorecardpic.key.CommonUtil
import com.pelrofen.intsigsdklib.vpumorecardpic.key.ICCardUtil
import com.pelrofen.intsigsdklib.vpumorecardpic.key.IRecogStatusListener
import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils
import com.pelrofen.intsigsdklib.vpumorecardpic.utils.SDCardUtils
import com.zalnolia.hnairlib.wrap.GsonWrap
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 基于 Pelrofen SDK 的 OCR 识别器实现
 */
class PelrofenOcrRecognizer @Inject internal constructor(
    private val application: Application,
    private val operationQueue: SerialSdkOperationQueue,
) : IOcrRecognizer {

    companion object {
        private const val TAG = "PelrofenOcrRecognizer"
        /**
         * Model file expected in filesDir; it is copied out of the app assets under this same name
         * when absent.
         */
        private const val MODEL_ASSET_NAME = "mnn3d1_mobile_202300410_2.5.22.data"
    }

    /**
     * Session is created at construction and identifies every queued operation belonging to this
     * recognizer.
     */
    private val session = operationQueue.createSession()
    private val initialized = AtomicBoolean(false)
    private val released = AtomicBoolean(false)

    override suspend fun initialize(appKey: String): InitResult {
        check(!released.get()) { "OCR session has already been released" }
        // The flag is set before the SDK call and is not reset when an error is returned, so a
        // failed initialize cannot be retried on the same instance.
        check(initialized.compareAndSet(false, true)) { "OCR session has already been initialized" }
        return operationQueue.initialize(session) {
            LogUtils.setShowLog(false)

            val modelFile = File(application.filesDir, MODEL_ASSET_NAME)
            // An existing file is reused as is, so the copy happens only on the first launch.
            if (!modelFile.exists()) {
                SDCardUtils.copyAssetsSingleFile(application, application.filesDir.absolutePath, MODEL_ASSET_NAME)
            }

            val cacheDir = File(application.cacheDir, "ocr")
            // Throws IllegalStateException when the directory neither exists nor can be created,
            // which aborts initialization before the SDK is touched.
            check(cacheDir.isDirectory || cacheDir.mkdirs()) { "Failed to create OCR cache directory" }
            ICCardUtil.setCropImagePath(File(cacheDir, "ocr_crop_image.jpg").absolutePath)
            ICCardUtil.setPreviewOriginPath(File(cacheDir, "ocr_preview_image.jpg").absolutePath)

            LogUtils.d(TAG, "initialize: sdkVersion=${ICCardUtil.GetSdkVersion()}")
            val errorCode = ICCardUtil.initICCardRecognizer(
                application,
                appKey,
                modelFile.absolutePath,
            )
            // Any non-zero SDK code becomes an Error carrying the SDK's own message for that code.
            if (errorCode != 0) {
                return@initialize InitResult.Error(
                    errorCode = errorCode,
                    msg = CommonUtil.commentMsgRecg(errorCode),
                )
            }

            InitResult.Success
        }
    }

    override suspend fun updateUploadConfig(config: OcrUploadConfig?) {
        check(!released.get()) { "OCR session has already been released" }
        // Runs on the IO dispatcher instead of inside the session.
        withContext(Dispatchers.IO) {
            applyUploadConfig(config)
        }
    }

    override suspend fun detectBorder(frame: OcrPreviewFrame): OcrBorder? {
        return runInSession {
            // Needs at least 8 ints. The first 8 become four x,y pairs, each divided by the frame
            // size and clamped to 0..1. For example, (320, 240) on a 640x480 frame gives (0.5,
            // 0.5). A null or shorter array yields null.
            ICCardUtil.detectBorder(frame.data, frame.width, frame.height)
                ?.takeIf { it.size >= 8 }
                ?.take(8)
                ?.chunked(2)
                ?.map { ptr ->
                    OcrNormalizedPoint(
                        x = (ptr[0].toFloat() / frame.width).coerceIn(0f, 1f),
                        y = (ptr[1].toFloat() / frame.height).coerceIn(0f, 1f),
                    )
                }?.let(::OcrBorder)
        }
    }

    override suspend fun recognizePreview(frame: OcrPreviewFrame, idType: String, uploadParams: Map<String, String>): RecognizeResult {
        return runInSession {
            // elapsedRealtime is monotonic, so the cost is not affected by wall-clock changes.
            val beginTime = SystemClock.elapsedRealtime()
            val json = ICCardUtil.recognizeCardYUV(
                frame.data,
                frame.width,
                frame.height,
                idType,
            )
            LogUtils.d(TAG, "recognizePreview: resultJson=$json, idType=$idType")
            // Only a Success result is reported. EmptyResult and ParseFailed skip reporting.
            parseResult(json, idType).also { result ->
                if (result is RecognizeResult.Success) {
                    val cost = SystemClock.elapsedRealtime() - beginTime
                    reportUpload(idType, cost, mergeUploadParams(trigger = "preview", uploadParams = uploadParams))
                }
            }
        }
    }

    override suspend fun recognize(
        filePath: String,
        idType: String,
        uploadParams: Map<String, String>,
    ): RecognizeResult {
        return runInSession {
            // Data is handed to the SDK's upload-aware recognition with the "manual" trigger. No
            // separate reportUpload call is made here.
            recognizeWithCallback(idType) { recogStatusListener ->
                ICCardUtil.recognizeCardWithUpload(filePath, idType, mergeUploadParams(trigger = "manual", uploadParams), recogStatusListener)
            }
        }
    }

    override fun release() {
        // Only the first call proceeds, so the SDK release is queued at most once. It is queued
        // even if initialize never ran.
        if (!released.compareAndSet(false, true)) {
            return
        }
        operationQueue.release(session) {
            ICCardUtil.releaseICCardRecognizer()
        }
    }

    private suspend fun <T> runInSession(block: suspend () -> T): T {
        // Checked when the call is made; operations already queued before release are not affected
        // by this check.
        check(!released.get()) { "OCR session has already been released" }
        return operationQueue.execute(session, block)
    }

    /**
     * suspendCoroutine cannot be cancelled, so the caller waits until the SDK fires one of the two
     * callbacks. The settled flag lets only the first callback resume the continuation.
     */
    private suspend fun recognizeWithCallback(
        idType: String,
        recognize: (IRecogStatusListener) -> Unit,
    ): RecognizeResult = suspendCoroutine { continuation ->
        val settled = AtomicBoolean(false)
        recognize(object : IRecogStatusListener {
            override fun onRecognizeError(errorCode: Int) {
                LogUtils.e(TAG, "onRecognizeError: code=$errorCode, idType=$idType")
                if (settled.compareAndSet(false, true)) {
                    continuation.resume(RecognizeResult.Error(errorCode))
                }
            }

            override fun onRecognizeSuccess(resultJson: String, extraInfo: String) {
                LogUtils.d(TAG, "onRecognizeSuccess: resultJson=$resultJson, idType=$idType")
                if (settled.compareAndSet(false, true)) {
                    continuation.resume(
                        try {
                            parseResult(resultJson, idType)
                        } catch (e: Exception) {
                            RecognizeResult.ParseFailed
                        },
                    )
                }
            }
        })
    }

    private fun parseResult(json: String, idType: String): RecognizeResult {
        // Null from Gson means unreadable JSON and yields ParseFailed.
        val ocrResult = GsonWrap.fromJson(json, OcrResult::class.java) ?: return RecognizeResult.ParseFailed
        val itemList = ocrResult.item_list.orEmpty()
        // Items without a key are dropped. For duplicate keys, toMap keeps the last value.
        val info = itemList.mapNotNull { item -> item.key?.let { key -> key to item.value } }
            .toMap()
            .let { map ->
                if (idType == "pass_port") {
                    buildPassportInfo(map)
                } else {
                    buildIdCardInfo(map)
                }
            }
        val data = OcrRecognizeData(
            ocr = info,
            docType = idType.uppercase(),
        )
        // Built data is discarded when the required number is missing, and EmptyResult is returned
        // instead.
        if (info.isCriticalFieldMissing(idType)) {
            LogUtils.d(TAG, "onRecognizeSuccess: critical fields missing, itemList size=${itemList.size}")
            return RecognizeResult.EmptyResult
        }
        return RecognizeResult.Success(data)
    }

    private fun OcrRecognizeInfo.isCriticalFieldMissing(idType: String): Boolean {
        // Passports are judged by passportNumber, not by idNumber.
        val targetId = if (idType == "pass_port") {
            passportNumber
        } else {
            idNumber
        }
        // 只需要证件号不能为空，其他信息非必须
        return targetId.isNullOrBlank()
    }

    private fun buildIdCardInfo(map: Map<String, String?>): OcrRecognizeInfo {
        return OcrRecognizeInfo(
            name = map["name"],
            idNumber = map["id_number"],
            sex = normalizeSex(map["sex"]),
            birthday = OcrDateNormalizer.normalizeDate(map["birth"]),
            address = map["address"],
            issuedBy = map["issue_authority"],
            expiryDate = OcrDateNormalizer.normalizeFirstDate(map["validate_date"]),
        )
    }

    private fun buildPassportInfo(map: Map<String, String?>): OcrRecognizeInfo {
        val passportNumber = map["passport_number"]
        return OcrRecognizeInfo(
            name = map["name"],
            idNumber = map["id_number"]?.takeIf { it.isNotBlank() } ?: passportNumber,
            pinyin = map["pinyin"],
            surname = map["surname"],
            givenName = map["given_name"],
            sex = normalizeSex(map["sex"]),
            countryThreeCode = map["country_code"],
            passportNumber = passportNumber,
            birthday = OcrDateNormalizer.normalizeDate(map["birthday"]),
            issuePlace = map["issue_place"],
            issueDate = OcrDateNormalizer.normalizeDate(map["issue_date"]),
            issuedBy = map["issued_by"],
            expiryDate = OcrDateNormalizer.normalizeFirstDate(map["validity"]),
            type = map["passport_type"],
        )
    }

    private fun normalizeSex(sex: String?): String? {
        if (sex.isNullOrBlank()) {
            return null
        }
        // Input is trimmed before matching. " 女 " gives "F", while unrecognized values such as "X
        // " are returned trimmed as "X".
        return when (sex.trim()) {
            "M", "男", "male", "Male" -> "M"
            "F", "女", "female", "Female" -> "F"
            else -> sex.trim()
        }
    }

    private fun applyUploadConfig(config: OcrUploadConfig?) {
        // A null or unusable config turns uploading off. Any SDK exception is swallowed.
        if (config == null || !config.isUsable) {
            runCatching { ICCardUtil.setUploadEnabled(false) }
            return
        }

        runCatching {
            // runCatching is inline, so this return leaves applyUploadConfig and keeps the
            // previous upload state when initUpload fails.
            if (!ICCardUtil.initUpload(application)) {
                return
            }
            // Uploading is disabled while the new config is applied and re-enabled afterwards.
            // timeoutMs fills both timeout arguments.
            ICCardUtil.setUploadEnabled(false)
            ICCardUtil.setUploadConfig(
                config.uploadUrl,
                config.timeoutMs,
                config.timeoutMs,
                config.appId,
                config.ocrCode,
            )
            ICCardUtil.setUploadEnabled(true)
        }
    }

    private fun triggerParams(trigger: String): Map<String, String> {
        return mapOf("trigger" to trigger)
    }

    private fun mergeUploadParams(
        trigger: String,
        uploadParams: Map<String, String>,
    ): Map<String, String> {
        // Map plus keeps the right-hand value, so a "trigger" entry in uploadParams overrides the
        // default one.
        return (triggerParams(trigger) + uploadParams).also {
            LogUtils.d(TAG, "mergeUploadParams: $it")
        }
    }

    private fun reportUpload(
        cardType: String,
        costTimeMs: Long,
        uploadParams: Map<String, String>,
    ) {
        runCatching {
            // A negative cost is clamped to 0. Upload failures are swallowed, so reporting never
            // breaks recognition.
            val eventId = ICCardUtil.uploadData(cardType, costTimeMs.coerceAtLeast(0L), uploadParams)
            LogUtils.d(TAG, "reportUpload: eventId=$eventId, cardType=$cardType")
        }
    }
}

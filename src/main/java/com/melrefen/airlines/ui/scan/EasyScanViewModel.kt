/*
 * Runs the camera scan screen for ID documents. It decides which preview frames get analysed, runs
 * border detection and recognition on them, and publishes UI state, the init outcome and
 * recognition events through flows. The camera side calls acquireFrameSlot, then either
 * submitPreviewFrame or releaseSlot. Accepted frames go through a buffered channel to one
 * coroutine started in init, which runs processPreviewFrame one frame at a time. At most one slot
 * is pending at once, and a generation counter makes stale slots and queued inputs drop out.
 * pauseProcessing, setPreviewEnabled, markUnavailable and every preview reset bump that counter.
 * Manual recognition through recognizeCard pauses the preview path and runs under a mutex, so
 * calls don't overlap.
 */
package com.melrefen.airlines.ui.scan

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.model.ocr.OcrRecognizeData
import com.melrefen.airlines.domain.tracker.TrackerManager
import com.melrefen.airlines.ocr.IOcrRecognizer
import com.melrefen.airlines.ocr.InitResult
import com.melrefen.airlines.ocr.OcrAvailability
import com.melrefen.airlines.ocr.OcrNormalizedRect
import com.melrefen.airlines.ocr.OcrPreviewFrame
import com.melrefen.airlines.ocr.OcrUploadConfigResolver
import com.melrefen.airlines.ocr.RecognizeResult
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.apm.analytics.value.ClientLogError
import com.melrefen.apm.analytics.value.ClientLogId
import com.melrefen.apm.analytics.value.ClientLogState
import com.zalnolia.melrefen.R
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Shared state is split: slot bookkeeping is guarded by lock, flags read across threads are
 * volatile, and the failure counters are touched only from the preview collector and the methods
 * it calls.
 */
@HiltViewModel
class EasyScanViewModel @Inject constructor(
    private val application: Application,
    private val recognizer: IOcrRecognizer,
    private val cmsManager: CmsManager,
    private val trackerManager: TrackerManager,
    private val uploadConfigResolver: OcrUploadConfigResolver
) : BaseViewModel() {

    companion object {}

    /**
     * One-shot results are emitted on a SharedFlow with no replay, so only collectors active at
     * emission see them; each message is a localized string, some with the id type label inserted.
     */
    sealed class RecognizeEvent {
        data class Success(val result: OcrRecognizeData) : RecognizeEvent()
        data class EmptyResult(val message: String) : RecognizeEvent()
        data class ParseFailed(val message: String) : RecognizeEvent()
        data class Error(val message: String) : RecognizeEvent()
    }

    /**
     * Held in a StateFlow so a late collector still sees the outcome; clearInitEvent sets it back
     * to null once handled.
     */
    sealed class InitEvent {
        object Success : InitEvent()
        object Error : InitEvent()
    }

    /**
     * Searching, AdjustPosition and HoldStill come from frame evaluation; the other states are set
     * directly by recognition results, failures or mode changes.
     */
    enum class PreviewUiState {
        Searching,
        AdjustPosition,
        HoldStill,
        Recognizing,
        TypeMismatch,
        ManualOnly,
        Unavailable
    }

    /**
     * Starts as "id_card" until configure or setIdType replaces it; its current value is sent with
     * every recognition and written into every log line.
     */
    private val idTypeState = MutableStateFlow("id_card")
    val idTypeFlow: StateFlow<String> = idTypeState.asStateFlow()

    private val supportedIdTypesState = MutableStateFlow<Array<String>>(emptyArray())
    val supportedIdTypesFlow: StateFlow<Array<String>> = supportedIdTypesState.asStateFlow()

    private val uiState = MutableStateFlow(PreviewUiState.Searching)
    val uiStateFlow: StateFlow<PreviewUiState> = uiState.asStateFlow()

    private val initEventState = MutableStateFlow<InitEvent?>(null)
    val initEventFlow: StateFlow<InitEvent?> = initEventState.asStateFlow()

    private val recognizeEvents = MutableSharedFlow<RecognizeEvent>()
    val recognizeEventsFlow: SharedFlow<RecognizeEvent> = recognizeEvents.asSharedFlow()

    /**
     * A full buffer makes trySend fail, and submitPreviewFrame then releases the slot instead of
     * blocking the camera callback.
     */
    private val previewChannel = Channel<PreviewInput>(capacity = Channel.BUFFERED)
    private val frameEvaluator = PreviewFrameEvaluator()
    /**
     * Guards pendingFrameId, frameBudget and lastAcceptedAt, which acquireFrameSlot, releaseSlot
     * and resetPreviewState all read or write.
     */
    private val lock = Any()
    private val recognizeMutex = Mutex()
    /**
     * Unique ids let releaseSlot tell an old slot from the one currently pending.
     */
    private val slotIdCounter = AtomicLong()

    /**
     * Starts true, so no frames are accepted until resumePreview or a change through
     * setPreviewEnabled clears it.
     */
    @Volatile
    private var paused: Boolean = true

    @Volatile
    private var ocrUnavailable: Boolean = false

    @Volatile
    private var previewEnabled: Boolean = true

    /**
     * Each slot records the generation at acquisition; any later bump makes that slot and its
     * queued input stale.
     */
    @Volatile
    private var generation: Long = 0L

    /**
     * Number of otherwise acceptable frames skipped after each reset, 10 here and again in
     * resetPreviewState.
     */
    private var frameBudget: Int = 10
    private var pendingFrameId: Long? = null
    /**
     * Long.MIN_VALUE marks that no frame has been accepted since the last reset, and the check
     * against it avoids computing now minus MIN_VALUE, which would overflow.
     */
    private var lastAcceptedAt: Long = Long.MIN_VALUE
    private var borderFailCount: Int = 0
    private var recognizeFailCount: Int = 0

    /**
     * Set after every current preview recognition result, not only mismatches; 0 means none yet,
     * and it drives both the 500 ms cooldown and the 1600 ms TypeMismatch hold.
     */
    @Volatile
    private var lastMismatchTime: Long = 0L
    /**
     * elapsedRealtime is monotonic, so wall-clock changes cannot distort the intervals measured
     * here.
     */
    private var previewClock: () -> Long = SystemClock::elapsedRealtime

    private var scene: String? = null
    private var fromPage: String? = null

    /**
     * The image file of the manual recognition in progress, deleted once recognition finishes,
     * when the next one replaces it, or in onCleared.
     */
    @Volatile
    private var tempFile: File? = null

    /**
     * A single collector means preview frames never run concurrently; the loop ends when onCleared
     * closes the channel.
     */
    init {
        viewModelScope.launch {
            for (input in previewChannel) {
                processPreviewFrame(input)
            }
        }
    }

    /**
     * Blank scene or fromPage values become null, so no empty parameter is sent. With supported
     * ["id_card","pass_port"] and initial "passport", the initial value is not in the list and
     * "id_card" is chosen. With an empty list the current id type is kept.
     */
    fun configure(
        supportedIdTypes: Array<String>,
        initialIdType: String?,
        sceneValue: String?,
        fromPageValue: String?
    ) {
        supportedIdTypesState.value = supportedIdTypes
        scene = sceneValue?.takeIf { it.isNotBlank() }
        fromPage = fromPageValue?.takeIf { it.isNotBlank() }
        if (supportedIdTypes.isNotEmpty()) {
            val resolvedIdType = initialIdType
                ?.takeIf { it.isNotBlank() && supportedIdTypes.contains(it) }
                ?: supportedIdTypes.first()
            idTypeState.value = resolvedIdType
        }
    }

    /**
     * Fetches the funcSwitch config first so the availability check reads it, then pushes the
     * upload config before initialize. Every outcome lands in initEventState. Cancellation is
     * rethrown so a cleared scope is not logged as an init failure.
     */
    fun initRecognizer() {
        viewModelScope.launch {
            try {
                cmsManager.fetchCms("funcSwitch")
                if (!OcrAvailability.isOcrEnabled(cmsManager)) {
                    logInitFailed(
                        error = ClientLogError.OCR_DISABLED,
                        message = "OCR disabled by funcSwitch",
                        source = "func_switch"
                    )
                    initEventState.value = InitEvent.Error
                    return@launch
                }
                val uploadConfig = uploadConfigResolver.resolveUploadConfig()
                recognizer.updateUploadConfig(uploadConfig)
                when (val result = recognizer.initialize("YOUR_OCR_SDK_LICENSE")) {
                    is InitResult.Success -> {
                        initEventState.value = InitEvent.Success
                    }
                    is InitResult.Error -> {
                        logInitFailed(
                            error = ClientLogError.OCR_INIT_FAILED,
                            message = result.msg,
                            code = result.errorCode,
                            source = "sdk"
                        )
                        initEventState.value = InitEvent.Error
                    }
                }
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                logInitFailed(
                    error = ClientLogError.OCR_INIT_FAILED,
                    message = errorMessage(e),
                    source = "exception"
                )
                initEventState.value = InitEvent.Error
            }
        }
    }

    fun clearInitEvent() {
        initEventState.value = null
    }

    /**
     * No-op when the value is unchanged. Disabling shows ManualOnly. Enabling while OCR is
     * unavailable shows Unavailable and keeps frames paused.
     */
    fun setPreviewEnabled(enabled: Boolean) {
        if (previewEnabled == enabled) return
        previewEnabled = enabled
        generation++
        frameEvaluator.resetHistory()
        drainPreviewChannel()
        if (enabled && !ocrUnavailable) {
            paused = false
            resetPreviewState()
        } else {
            paused = true
            uiState.value = if (enabled) {
                PreviewUiState.Unavailable
            } else {
                PreviewUiState.ManualOnly
            }
        }
    }

    /**
     * Bumping the generation and draining the channel makes frames already queued or being
     * processed fail their next currency check.
     */
    fun pauseProcessing() {
        if (paused) return
        paused = true
        generation++
        frameEvaluator.resetHistory()
        drainPreviewChannel()
    }

    /**
     * Ignored when preview is disabled or OCR is unavailable; otherwise the skip budget restarts,
     * so the first 10 eligible frames are dropped again.
     */
    fun resumePreview() {
        if (!isActive()) return
        paused = false
        resetPreviewState()
    }

    /**
     * Nothing in this class sets ocrUnavailable back to false, so after this only manual
     * recognition remains.
     */
    fun markUnavailable() {
        ocrUnavailable = true
        paused = true
        generation++
        frameEvaluator.resetHistory()
        drainPreviewChannel()
        uiState.value = PreviewUiState.Unavailable
    }

    /**
     * Changing the type restarts the preview cycle so history gathered for the old type is
     * dropped.
     */
    fun setIdType(idType: String) {
        if (idTypeState.value == idType) return
        idTypeState.value = idType
        resetPreviewState()
    }

    /**
     * A null result tells the caller to drop the frame. For example, after a reset calls 1 to 10
     * only count the budget down to 0, the 11th is accepted at t=5000, and once that slot is
     * released a call at t=5060 is rejected (60 < 100) while one at t=5100 is accepted.
     */
    fun acquireFrameSlot(): PreviewFrameSlot? {
        synchronized(lock) {
            val now = previewClock()
            val shouldReject = paused ||
                !isActive() ||
                pendingFrameId != null ||
                isInCooldown(now)
            if (shouldReject) return null

            // Skip the first frames after a reset before accepting any.
            if (frameBudget > 0) {
                frameBudget--
                return null
            }
            if (lastAcceptedAt != Long.MIN_VALUE && now - lastAcceptedAt < 100) return null

            val slot =
                PreviewFrameSlot(id = slotIdCounter.incrementAndGet(), generation = generation, acceptedAt = now)
            // Blocks any further slot until releaseSlot clears it, which processPreviewFrame does
            // in its finally block.
            pendingFrameId = slot.id
            lastAcceptedAt = now
            return slot
        }
    }

    /**
     * Every path either hands the slot to the channel, whose consumer or drain releases it, or
     * releases it here, so pendingFrameId cannot stay stuck.
     */
    fun submitPreviewFrame(slot: PreviewFrameSlot, frame: OcrPreviewFrame, scanArea: OcrNormalizedRect) {
        if (!isSlotCurrent(slot)) {
            releaseSlot(slot)
            return
        }
        val result = previewChannel.trySend(PreviewInput(slot = slot, frame = frame, scanArea = scanArea))
        if (result.isFailure) {
            releaseSlot(slot)
        }
    }

    /**
     * The id comparison leaves a newer pending slot untouched when an old or already released slot
     * is passed in.
     */
    fun releaseSlot(slot: PreviewFrameSlot) {
        synchronized(lock) {
            if (pendingFrameId == slot.id) {
                pendingFrameId = null
            }
        }
    }

    /**
     * Pausing first stops preview recognition from competing with this call. The merge keeps the
     * right-hand value on duplicate keys, so scene and fromPage override same-named entries in
     * uploadParams. The mutex serialises overlapping manual calls.
     */
    fun recognizeCard(filePath: String, uploadParams: Map<String, String>) {
        pauseProcessing()
        viewModelScope.launch {
            recognizeMutex.withLock {
            val oldFile = tempFile
            tempFile = File(filePath)
            oldFile?.delete()
            try {
                val resultWithParams =
                    recognizer.recognize(filePath, idTypeState.value, uploadParams + sceneParams() + fromPageParams())
                tempFile?.delete()
                tempFile = null
                when (resultWithParams) {
                    is RecognizeResult.Success -> {
                        logRecognizeSuccess(
                            message = "manual recognize success",
                            source = "manual"
                        )
                        recognizeEvents.emit(RecognizeEvent.Success(resultWithParams.data))
                    }
                    is RecognizeResult.EmptyResult -> {
                        logRecognizeFailed(
                            error = ClientLogError.OCR_RECOGNIZE_EMPTY,
                            message = "manual recognize empty result",
                            source = "manual"
                        )
                        // An empty result is reported to the user as a document type mismatch,
                        // naming the expected type.
                        val warningMsg = application.getString(R.string.scan_cert_type_mismatch, idTypeLabel())
                        recognizeEvents.emit(RecognizeEvent.EmptyResult(warningMsg))
                    }
                    is RecognizeResult.ParseFailed -> {
                        logRecognizeFailed(
                            error = ClientLogError.OCR_RECOGNIZE_PARSE_FAILED,
                            message = "manual recognize parse failed",
                            source = "manual"
                        )
                        recognizeEvents.emit(
                            RecognizeEvent.ParseFailed(
                                application.getString(R.string.scan_cert_gson_parse_failed)
                            )
                        )
                    }
                    is RecognizeResult.Error -> {
                        logRecognizeFailed(
                            error = ClientLogError.OCR_RECOGNIZE_FAILED,
                            message = "manual recognize failed",
                            code = resultWithParams.errorCode,
                            source = "manual"
                        )
                        recognizeEvents.emit(
                            RecognizeEvent.Error(application.getString(R.string.scan_cert_recognize_failed, idTypeLabel()))
                        )
                    }
                }
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                logRecognizeFailed(
                    error = ClientLogError.OCR_RECOGNIZE_FAILED,
                    message = errorMessage(e),
                    code = -1,
                    source = "manual"
                )
                tempFile?.delete()
                tempFile = null
                recognizeEvents.emit(
                    RecognizeEvent.Error(application.getString(R.string.scan_cert_recognize_failed, idTypeLabel()))
                )
            }
            }
        }
    }

    /**
     * Closing the channel ends the collector loop started in init; the recognizer is released
     * last, after frames have been dropped.
     */
    override fun onCleared() {
        paused = true
        resetGeneration()
        previewChannel.close()
        tempFile?.delete()
        tempFile = null
        recognizer.release()
        super.onCleared()
    }

    /**
     * Budget and last-accept time change under lock because acquireFrameSlot reads them there; the
     * UI state falls back to ManualOnly or Unavailable when preview cannot run.
     */
    private fun resetPreviewState() {
        resetGeneration()
        synchronized(lock) {
            frameBudget = 10
            lastAcceptedAt = Long.MIN_VALUE
        }
        borderFailCount = 0
        recognizeFailCount = 0
        lastMismatchTime = 0L
        uiState.value = when {
            !previewEnabled -> PreviewUiState.ManualOnly
            ocrUnavailable -> PreviewUiState.Unavailable
            else -> PreviewUiState.Searching
        }
    }

    private fun resetGeneration() {
        generation++
        frameEvaluator.resetHistory()
        drainPreviewChannel()
    }

    /**
     * Each discarded input still holds its slot, so it is released here or pendingFrameId would
     * block every later frame.
     */
    private fun drainPreviewChannel() {
        while (true) {
            val pendingInput = previewChannel.tryReceive().getOrNull() ?: break
            releaseSlot(pendingInput.slot)
        }
    }

    /**
     * Currency is checked again after detectBorder because the generation can change while it
     * runs. A successful detection resets borderFailCount, so only consecutive failures count. The
     * finally block frees the slot, so the next frame is accepted only after this one ends.
     */
    private suspend fun processPreviewFrame(input: PreviewInput) {
        try {
            if (!isInputCurrent(input)) return
            val borderResult = try {
                recognizer.detectBorder(input.frame)
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                if (isInputCurrent(input)) {
                    handleBorderFailure(errorMessage(e))
                }
                return
            }
            if (!isInputCurrent(input)) return
            borderFailCount = 0

            when (val evaluation = frameEvaluator.evaluate(input.frame, borderResult, input.scanArea)) {
                PreviewFrameEvaluator.Evaluation.Searching -> {
                    updateUiState(PreviewUiState.Searching)
                }
                PreviewFrameEvaluator.Evaluation.AdjustPosition -> {
                    updateUiState(PreviewUiState.AdjustPosition)
                }
                PreviewFrameEvaluator.Evaluation.HoldStill -> {
                    updateUiState(PreviewUiState.HoldStill)
                }
                is PreviewFrameEvaluator.Evaluation.Ready -> {
                    recognizePreviewFrame(evaluation.frame, input)
                }
            }
        } finally {
            releaseSlot(input.slot)
        }
    }

    /**
     * An exception becomes Error(-1) with its message kept for the log. Results arriving after a
     * pause or reset are dropped. Success sets paused, which stops acquireFrameSlot from handing
     * out slots. EmptyResult shows TypeMismatch and clears recognizeFailCount.
     */
    private suspend fun recognizePreviewFrame(
        frame: OcrPreviewFrame,
        input: PreviewInput
    ) {
        if (isInCooldown(previewClock())) return
        uiState.value = PreviewUiState.Recognizing
        var failureMessage: String? = null
        val resultWithParams = try {
            recognizer.recognizePreview(frame, idTypeState.value, sceneParams() + fromPageParams())
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            failureMessage = errorMessage(e)
            RecognizeResult.Error(-1)
        }
        if (!isInputCurrent(input)) return
        lastMismatchTime = previewClock()
        frameEvaluator.resetHistory()
        when (resultWithParams) {
            is RecognizeResult.Success -> {
                logRecognizeSuccess(
                    message = "preview recognize success",
                    source = "preview"
                )
                // Stop taking preview frames once a result has been delivered.
                paused = true
                recognizeEvents.emit(RecognizeEvent.Success(resultWithParams.data))
            }

            is RecognizeResult.EmptyResult -> {
                recognizeFailCount = 0
                uiState.value = PreviewUiState.TypeMismatch
            }

            is RecognizeResult.ParseFailed -> {
                logRecognizeFailed(
                    error = ClientLogError.OCR_RECOGNIZE_PARSE_FAILED,
                    message = failureMessage ?: "preview recognize parse failed",
                    code = null,
                    source = "preview"
                )
                handleRecognizeFailure()
            }

            is RecognizeResult.Error -> {
                logRecognizeFailed(
                    error = ClientLogError.OCR_RECOGNIZE_FAILED,
                    message = failureMessage ?: "preview recognize failed",
                    code = resultWithParams.errorCode,
                    source = "preview"
                )
                handleRecognizeFailure()
            }
        }
    }

    /**
     * Example: three detectBorder exceptions with no successful detection between them log once on
     * the third and mark OCR unavailable; the first two just return the UI to Searching.
     */
    private fun handleBorderFailure(message: String?) {
        borderFailCount += 1
        frameEvaluator.resetHistory()
        if (borderFailCount >= 3) {
            logRecognizeFailed(
                error = ClientLogError.OCR_RECOGNIZE_FAILED,
                message = message ?: "detect border failed",
                code = -1,
                source = "preview_border"
            )
            markUnavailable()
        } else {
            updateUiState(PreviewUiState.Searching)
        }
    }

    /**
     * recognizeFailCount is cleared only by an EmptyResult or a preview reset, so three
     * ParseFailed or Error results without either in between switch the preview to Unavailable.
     */
    private fun handleRecognizeFailure() {
        recognizeFailCount += 1
        frameEvaluator.resetHistory()
        if (recognizeFailCount >= 3) {
            markUnavailable()
        } else {
            uiState.value = PreviewUiState.Searching
        }
    }

    /**
     * Keeps TypeMismatch visible for 1600 ms: after a mismatch at t=10000, a Searching evaluation
     * at t=11000 is ignored and one at t=11600 is applied. Recognition results set uiState
     * directly and are not held back.
     */
    private fun updateUiState(state: PreviewUiState) {
        if (uiState.value == PreviewUiState.TypeMismatch && previewClock() - lastMismatchTime < 1600) {
            return
        }
        uiState.value = state
    }

    /**
     * Example: a result at t=10000 means t=10400 is still in cooldown and t=10500 is not.
     */
    private fun isInCooldown(now: Long): Boolean {
        return lastMismatchTime > 0L && now - lastMismatchTime < 500
    }

    private fun isActive(): Boolean {
        return previewEnabled && !ocrUnavailable
    }

    /**
     * Used before queueing, so it also requires the slot to be the pending one and reads
     * everything under lock.
     */
    private fun isSlotCurrent(slot: PreviewFrameSlot): Boolean {
        synchronized(lock) {
            return pendingFrameId == slot.id &&
                !paused &&
                isActive() &&
                slot.generation == generation
        }
    }

    /**
     * Skips the pendingFrameId check because the slot is still pending while its frame is being
     * processed.
     */
    private fun isInputCurrent(input: PreviewInput): Boolean {
        return !paused &&
            isActive() &&
            input.slot.generation == generation
    }

    /**
     * Maps the two known id type codes to localized labels, with a generic label for any other
     * code.
     */
    private fun idTypeLabel(): String {
        return when (idTypeState.value) {
            "id_card" -> "身份证"
            "pass_port" -> "护照"
            else -> "证件"
        }
    }

    /**
     * Empty maps when unset, so adding them to a parameter map adds nothing.
     */
    private fun sceneParams(): Map<String, String> = scene?.let { mapOf("scene" to it) } ?: emptyMap()

    private fun fromPageParams(): Map<String, String> = fromPage?.let { mapOf("fromPage" to it) } ?: emptyMap()

    private fun logInitFailed(
        error: ClientLogError,
        message: String?,
        code: Int? = null,
        source: String
    ) {
        logOcrEvent(
            state = ClientLogState.OCR_INIT_FAILED,
            error = error,
            message = message,
            code = code,
            source = source,
            scene = "init"
        )
    }

    private fun logRecognizeSuccess(message: String?, source: String) {
        logOcrEvent(
            state = ClientLogState.OCR_RECOGNIZE_SUCCESS,
            error = null,
            message = message,
            code = null,
            source = source,
            scene = "recognize"
        )
    }

    private fun logRecognizeFailed(
        error: ClientLogError,
        message: String?,
        code: Int? = null,
        source: String
    ) {
        logOcrEvent(
            state = ClientLogState.OCR_RECOGNIZE_FAILED,
            error = error,
            message = message,
            code = code,
            source = source,
            scene = "recognize"
        )
    }

    /**
     * The same code goes both into the content string and into the separate errorCode field.
     */
    private fun logOcrEvent(
        state: ClientLogState,
        error: ClientLogError?,
        message: String?,
        code: Int?,
        source: String,
        scene: String?
    ) {
        trackerManager.recordClientLog(
            code = ClientLogId.OCR_ID.name,
            recordStatus = state.name,
            errorType = error?.name,
            desc = message,
            content = buildLogMessage(scene = scene, source = source, code = code),
            errorCode = code
        )
    }

    /**
     * Example: scene "recognize", id type "id_card", source "manual", code -1 give
     * "scene=recognize;idType=id_card;source=manual;code=-1"; the code part is omitted when code
     * is null.
     */
    private fun buildLogMessage(scene: String?, source: String, code: Int?): String {
        return buildString {
            append("scene=")
            append(scene)
            append(";")
            append("idType=")
            append(idTypeState.value)
            append(";")
            append("source=")
            append(source)
            if (code != null) {
                append(";")
                append("code=")
                append(code)
            }
        }
    }

    /**
     * Falls back to the exception class name when there is no message, so logs never get a null
     * description.
     */
    private fun errorMessage(e: Throwable): String = e.message ?: e::class.java.simpleName

    /**
     * id is matched against pendingFrameId and generation against the current counter; both decide
     * whether the frame is still wanted.
     */
    data class PreviewFrameSlot(
        val id: Long,
        val generation: Long,
        val acceptedAt: Long
    )

    /**
     * Everything processPreviewFrame needs, with the slot kept so it can be released whatever the
     * outcome.
     */
    data class PreviewInput(
        val slot: PreviewFrameSlot,
        val frame: OcrPreviewFrame,
        val scanArea: OcrNormalizedRect
    )
}

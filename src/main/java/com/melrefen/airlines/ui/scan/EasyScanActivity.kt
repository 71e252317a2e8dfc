package com.melrefen.airlines.ui.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.hwangjr.rxbus.RxBus
import com.melrefen.airlines.data.model.ocr.OcrRecognizeData
import com.melrefen.airlines.ocr.OcrPreviewFrame
import com.zalnolia.melrefen.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.launch

/**
 * Document scan (OCR) screen. Callers pass the accepted SDK card types in [EXTRA_KEY_CARDTYPES],
 * optionally the preselected one, the scene and the calling page. The document is recognised from
 * the camera preview ([ScanImageAnalyzer] hands each frame to [EasyScanViewModel.submitPreviewFrame])
 * or from a gallery picture through [EasyScanViewModel.recognizeCard].
 *
 * The result goes back two ways: as the activity result ([RESULT_CODE_SUCCESS] with the
 * [OcrRecognizeData] under "data") for screens that started it for a result, and on RxBus under the
 * tag "scan" as an [OcrRxBusResult] for the H5 scan plugins. Leaving without a result posts a
 * cancelled [OcrRxBusResult].
 */
@AndroidEntryPoint
class EasyScanActivity : Hilt_EasyScanActivity() {

    private val viewModel: EasyScanViewModel by viewModels()

    private lateinit var statusView: TextView

    private var resultDelivered = false

    private val previewViewState = mutableStateOf<PreviewView?>(null)

    private val cameraExecutor = Executors.newSingleThreadExecutor()

    private val requestCamera = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) previewViewState.value?.let(::startCamera)
    }

    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let(::recognizePicture)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(buildContentView())
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            previewViewState.value?.let(::startCamera)
        } else {
            requestCamera.launch(Manifest.permission.CAMERA)
        }

        viewModel.configure(
            supportedIdTypes = intent.getStringArrayExtra(EXTRA_KEY_CARDTYPES) ?: emptyArray(),
            initialIdType = intent.getStringExtra(EXTRA_KEY_DEFAULT_CARDTYPE),
            sceneValue = intent.getStringExtra(EXTRA_KEY_SCAN_SCENE),
            fromPageValue = intent.getStringExtra(EXTRA_KEY_PAGE_URL)
        )
        if (savedInstanceState == null) {
            viewModel.initRecognizer()
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.initEventFlow.collect { event ->
                        when (event) {
                            EasyScanViewModel.InitEvent.Error -> {
                                viewModel.markUnavailable()
                                viewModel.clearInitEvent()
                            }
                            EasyScanViewModel.InitEvent.Success -> {
                                viewModel.resumePreview()
                                viewModel.clearInitEvent()
                            }
                            null -> Unit
                        }
                    }
                }
                launch {
                    viewModel.uiStateFlow.collect { state -> statusView.text = state.name }
                }
                launch {
                    viewModel.recognizeEventsFlow.collect { event ->
                        when (event) {
                            is EasyScanViewModel.RecognizeEvent.Success -> deliverResult(event.result)
                            is EasyScanViewModel.RecognizeEvent.EmptyResult -> showMessage(event.message)
                            is EasyScanViewModel.RecognizeEvent.ParseFailed -> showMessage(event.message)
                            is EasyScanViewModel.RecognizeEvent.Error -> showMessage(event.message)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        if (isFinishing && !resultDelivered) {
            resultDelivered = true
            RxBus.get().post(RX_TAG_SCAN, OcrRxBusResult(Activity.RESULT_CANCELED, null))
        }
        cameraExecutor.shutdown()
        super.onDestroy()
    }

    private fun buildContentView(): ViewGroup {
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        statusView = TextView(this).apply { gravity = Gravity.CENTER }
        val galleryButton = Button(this).apply {
            text = getString(R.string.scan_pick_from_gallery)
            setOnClickListener { pickImage.launch("image/*") }
        }
        val cancelButton = Button(this).apply {
            text = getString(R.string.scan_cancel)
            setOnClickListener { finish() }
        }
        root.addView(PreviewViewFactory(previewViewState).invoke(this), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(statusView)
        root.addView(galleryButton)
        root.addView(cancelButton)
        return root
    }

    private fun startCamera(previewView: PreviewView) {
        val providerFuture = ProcessCameraProvider.getInstance(this)
        providerFuture.addListener({
            val preview = Preview.Builder().build().apply { setSurfaceProvider(previewView.surfaceProvider) }
            val analysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
            analysis.setAnalyzer(cameraExecutor, ScanImageAnalyzer(this, previewView))
            providerFuture.get().bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Runs on the camera thread for each frame: the frame's crop (evened for the 2x2 chroma) is
     * turned into upright NV21 and handed, with the document-shaped area in the middle of the
     * preview, to the view model when it takes a frame. The frame is closed in every case.
     */
    private fun onPreviewFrame(previewView: PreviewView, image: ImageProxy) = image.use {
        val slot = viewModel.acquireFrameSlot() ?: return@use
        try {
            val (y, u, v) = image.planes.map { Yuv420ToNv21Converter.PlaneData(it.buffer, it.rowStride, it.pixelStride) }
            val crop = image.cropRect
            val left = crop.left and 1.inv()
            val top = crop.top and 1.inv()
            val width = (crop.right - left) and 1.inv()
            val height = (crop.bottom - top) and 1.inv()
            val nv21 = Yuv420ToNv21Converter.convertCropToNv21(image.width, image.height, y, u, v, left, top, width, height)
            val frame = Yuv420ToNv21Converter.rotateNv21(nv21, width, height, image.imageInfo.rotationDegrees)
            val areaWidth = previewView.width * SCAN_AREA_WIDTH_RATIO
            val scanArea = PreviewScanAreaMapper.mapToNormalizedRect(
                previewView.width.toFloat(), previewView.height.toFloat(), frame.width, frame.height,
                areaWidth, areaWidth / ID_CARD_ASPECT, previewView.height / 2f
            )
            viewModel.submitPreviewFrame(slot, OcrPreviewFrame(frame.data, frame.width, frame.height), scanArea)
        } catch (e: Exception) {
            viewModel.releaseSlot(slot)
        }
    }

    /** Copies the picked picture to a cache file, which the view model deletes once recognised. */
    private fun recognizePicture(uri: Uri) {
        val file = File(cacheDir, "scan_${System.currentTimeMillis()}.jpg")
        try {
            contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            } ?: return
        } catch (e: Exception) {
            file.delete()
            showMessage(getString(R.string.scan_cert_gson_parse_failed))
            return
        }
        viewModel.recognizeCard(file.absolutePath, emptyMap())
    }

    private fun deliverResult(result: OcrRecognizeData) {
        resultDelivered = true
        setResult(RESULT_CODE_SUCCESS, Intent().putExtra("data", result))
        RxBus.get().post(RX_TAG_SCAN, OcrRxBusResult(RESULT_CODE_SUCCESS, result))
        finish()
    }

    private fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        viewModel.resumePreview()
    }

    companion object {
        const val EXTRA_KEY_CARDTYPES = "EXTRA_KEY_CARDTYPES"
        const val EXTRA_KEY_DEFAULT_CARDTYPE = "EXTRA_KEY_DEFAULT_CARDTYPE"
        const val EXTRA_KEY_SCAN_SCENE = "EXTRA_KEY_SCAN_SCENE"
        const val EXTRA_KEY_PAGE_URL = "EXTRA_KEY_PAGE_URL"

        /** Result code of a recognised document, read by the passenger editor and the scan plugins. */
        const val RESULT_CODE_SUCCESS = 1000

        private const val RX_TAG_SCAN = "scan"

        /** The scan area: 85% of the preview's width, shaped like an ID-1 card (85.6 x 54 mm). */
        private const val SCAN_AREA_WIDTH_RATIO = 0.85f
        private const val ID_CARD_ASPECT = 85.6f / 54f

        /** Called by [ScanImageAnalyzer] for each camera frame. */
        @JvmStatic
        fun onPreviewFrame(activity: EasyScanActivity, previewView: PreviewView, image: ImageProxy) =
            activity.onPreviewFrame(previewView, image)
    }
}

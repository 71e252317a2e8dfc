package com.melrefen.airlines.ui.scan

import android.app.Activity
import android.content.Intent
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.hwangjr.rxbus.RxBus
import com.melrefen.airlines.data.model.ocr.OcrRecognizeData
import com.zalnolia.melrefen.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch

/**
 * Document scan (OCR) screen. Callers pass the accepted SDK card types in [EXTRA_KEY_CARDTYPES],
 * optionally the preselected one, the scene and the calling page. The picture of the document is
 * taken from the gallery and recognised through [EasyScanViewModel.recognizeCard].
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

    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let(::recognizePicture)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(buildContentView())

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
                            EasyScanViewModel.InitEvent.Success -> viewModel.clearInitEvent()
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
        root.addView(statusView)
        root.addView(galleryButton)
        root.addView(cancelButton)
        return root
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
    }
}

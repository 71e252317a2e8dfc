/*
 * Pairs an integer result code with OCR data, which may be null.
 */
package com.melrefen.airlines.ui.scan

import androidx.annotation.Keep
import com.melrefen.airlines.data.model.ocr.OcrRecognizeData

@Keep
data class OcrRxBusResult(
    val resultCode: Int,
    val resultData: OcrRecognizeData?,
)

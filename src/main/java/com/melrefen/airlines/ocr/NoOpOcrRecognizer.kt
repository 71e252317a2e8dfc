/*
 * Implements the OCR recognizer contract without recognizing anything. Initialization fails with
 * an error result, both recognition calls return an error result, and border detection finds
 * nothing. Config updates and release do nothing.
 */
package com.melrefen.airlines.ocr

import javax.inject.Inject

internal class NoOpOcrRecognizer @Inject constructor() : IOcrRecognizer {
    override suspend fun initialize(appKey: String): InitResult {
        // The error code here is the same one both recognize methods return.
        return InitResult.Error(-1001, "OCR is unsupported for overseas builds")
    }

    override suspend fun updateUploadConfig(config: OcrUploadConfig?) {
    }

    override suspend fun detectBorder(frame: OcrPreviewFrame): OcrBorder? {
        return null
    }

    override suspend fun recognizePreview(frame: OcrPreviewFrame, idType: String, uploadParams: Map<String, String>): RecognizeResult {
        return RecognizeResult.Error(-1001)
    }

    override suspend fun recognize(filePath: String, idType: String, uploadParams: Map<String, String>): RecognizeResult {
        return RecognizeResult.Error(-1001)
    }

    override fun release() {
    }

    companion object
}

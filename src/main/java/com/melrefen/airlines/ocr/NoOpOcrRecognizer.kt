package com.melrefen.airlines.ocr

/**
 * Stub for builds without OCR: every call reports error -1001 or null, and release() has nothing
 * to free.
 */
internal class NoOpOcrRecognizer : IOcrRecognizer {
    override suspend fun initialize(licensePath: String): InitResult {
        return InitResult.Error(-1001, "OCR is unsupported for overseas builds")
    }

    override suspend fun preprocessFrame(frame: OcrPreviewFrame): PreprocessResult? {
        return null
    }

    override suspend fun recognizeFrame(frame: OcrPreviewFrame, recognizeType: String): RecognizeResult {
        return RecognizeResult.Error(-1001)
    }

    override suspend fun recognizeImage(imagePath: String, recognizeType: String): RecognizeResult {
        return RecognizeResult.Error(-1001)
    }

    override fun release() {
    }

    companion object
}

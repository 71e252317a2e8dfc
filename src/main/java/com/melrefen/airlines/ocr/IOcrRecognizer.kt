package com.melrefen.airlines.ocr

/**
 * An ID-document recognizer: set up once with a licence key, then asked for the border of
 * preview frames and for the fields of a frame or of a photo file. [release] ends the session.
 */
interface IOcrRecognizer {
    suspend fun initialize(appKey: String): InitResult

    suspend fun updateUploadConfig(config: OcrUploadConfig?)

    suspend fun detectBorder(frame: OcrPreviewFrame): OcrBorder?

    suspend fun recognizePreview(
        frame: OcrPreviewFrame,
        idType: String,
        uploadParams: Map<String, String>,
    ): RecognizeResult

    suspend fun recognize(
        filePath: String,
        idType: String,
        uploadParams: Map<String, String>,
    ): RecognizeResult

    fun release()
}

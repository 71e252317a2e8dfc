package com.melrefen.airlines.ocr

/** Where and how the recognizer uploads its images; from the "ocr_upload" CMS switch. */
data class OcrUploadConfig(
    val uploadUrl: String = "",
    val timeoutMs: Int = 0,
    val appId: String = "",
    val ocrCode: String = "",
) {
    val isUsable: Boolean
        get() = uploadUrl.isNotBlank() && appId.isNotBlank() && ocrCode.isNotBlank() && timeoutMs > 0
}

package com.melrefen.airlines.ocr

import com.google.gson.Gson
import com.melrefen.airlines.repo.config.CmsFuncSwitch
import com.melrefen.airlines.repo.config.CmsManager
import javax.inject.Inject

/**
 * Reads the upload settings from the funcSwitch CMS record whose value is
 * [CmsFuncSwitch.OCR_UPLOAD]: its detail holds them as JSON (uploadUrl, timeoutMs, appId,
 * ocrCode). A missing, switched-off or unreadable record gives null (uploads off).
 */
class OcrUploadConfigResolver @Inject constructor(private val cmsManager: CmsManager) {

    fun resolveUploadConfig(): OcrUploadConfig? {
        if (!cmsManager.isFuncSwitchEnabledFromCache(CmsFuncSwitch.OCR_UPLOAD, false)) {
            return null
        }
        val record = cmsManager.currentConfig(FUNC_SWITCH)
            .firstOrNull { it.valValue == CmsFuncSwitch.OCR_UPLOAD } ?: return null
        val json = record.detail?.takeIf { it.isNotBlank() } ?: return null
        return runCatching { Gson().fromJson(json, OcrUploadConfig::class.java) }.getOrNull()
    }

    private companion object {
        const val FUNC_SWITCH = "funcSwitch"
    }
}

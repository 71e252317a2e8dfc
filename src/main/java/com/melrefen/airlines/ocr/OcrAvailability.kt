package com.melrefen.airlines.ocr

import com.melrefen.airlines.repo.config.CmsFuncSwitch
import com.melrefen.airlines.repo.config.CmsManager

/** Whether ID scanning is offered: the CMS function switch [CmsFuncSwitch.OCR]. */
object OcrAvailability {
    @JvmStatic
    fun isOcrEnabled(cmsManager: CmsManager): Boolean =
        cmsManager.isFuncSwitchEnabledFromCache(CmsFuncSwitch.OCR)
}

/*
 * Image angle plus a nullable item list; @Keep preserves names through shrinking.
 */
package com.melrefen.airlines.ocr.model

import androidx.annotation.Keep

@Keep
data class OcrResult(
    val image_angle: Int,
    val item_list: List<OcrItem>?
)

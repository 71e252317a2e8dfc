/*
 * Data holder for one item: nullable key, value, description, confidence, plus integer positions.
 */
package com.melrefen.airlines.ocr.model

import androidx.annotation.Keep

@Keep
data class OcrItem(
    val confidence: Float?,
    val description: String?,
    val key: String?,
    val position: List<Int>,
    val value: String?
)

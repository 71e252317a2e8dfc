/*
 * Wraps one recognition result as an optional block of recognized fields plus a document-type
 * string, each mapped from JSON by Gson.
 */
package com.melrefen.airlines.data.model.ocr

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OcrRecognizeData(
    @SerializedName("ocr")
    val ocr: OcrRecognizeInfo? = null,

    @SerializedName("docType")
    val docType: String? = null,

) : Serializable

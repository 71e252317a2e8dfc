package com.melrefen.airlines.ocr

import com.melrefen.airlines.data.model.ocr.OcrRecognizeData

/** Outcome of one recognition: fields read, nothing usable read, unreadable output, or an SDK error code. */
sealed class RecognizeResult {
    data class Success(val data: OcrRecognizeData) : RecognizeResult()

    object EmptyResult : RecognizeResult()

    object ParseFailed : RecognizeResult()

    data class Error(val errorCode: Int) : RecognizeResult()
}

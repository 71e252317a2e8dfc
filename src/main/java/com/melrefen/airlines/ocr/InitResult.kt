package com.melrefen.airlines.ocr

/** Outcome of [IOcrRecognizer.initialize]. */
sealed class InitResult {
    object Success : InitResult()

    data class Error(val errorCode: Int, val msg: String?) : InitResult()
}

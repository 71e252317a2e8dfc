package com.melrefen.airlines.data.model.sms

/**
 * The result of sending an SMS code: the tip text the server returns ("" when it gives none).
 */
data class SmsInfo(
    val text: String,
)

package com.melrefen.airlines.data.repo.agreement

/**
 * One agreement the user accepted: when (local "yyyy-MM-dd HH:mm:ss") and which one (its key).
 * Sent with requests whose method carries @Extra, as {"time", "content"}.
 */
data class AgreementRecord(
    val time: String,
    val content: String,
)

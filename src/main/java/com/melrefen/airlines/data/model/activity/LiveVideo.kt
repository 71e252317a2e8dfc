/*
 * Describes a live video entry whose web link and time may be absent.
 */
package com.melrefen.airlines.data.model.activity

import org.threeten.bp.LocalDateTime

data class LiveVideo(
    val title: String,
    val coverUrl: String,
    val webUrl: String?,
    val dateTime: LocalDateTime?,
    val status: Int
) {
    /**
     * An empty companion that extension functions can attach to.
     */
    companion object
}

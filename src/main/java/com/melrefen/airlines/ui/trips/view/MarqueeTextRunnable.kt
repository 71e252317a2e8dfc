/*
 * When run, hands the callback a playback built by createPlayback from the plain text's character
 * count, with spans dropped.
 */
package com.melrefen.airlines.ui.trips.view

import android.text.Spanned

internal class MarqueeTextRunnable(
    private val callback: (HomeTripNoticePlayback) -> Unit,
    private val text: Spanned,
) : Runnable {
    override fun run() {
        callback(createPlayback(text.toString().length))
    }
}

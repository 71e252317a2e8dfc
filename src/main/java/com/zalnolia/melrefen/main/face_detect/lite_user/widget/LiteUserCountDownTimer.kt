package com.zalnolia.melrefen.main.face_detect.lite_user.widget

import android.content.Context
import android.widget.TextView
import com.melrefen.airlines.ui.liteuser.utils.CountDownTimerUtils

/**
 * The 60-second resend countdown on an SMS-code button (one tick a second), as the current
 * screens run it with [CountDownTimerUtils].
 */
class LiteUserCountDownTimer(context: Context, textView: TextView) {

    private val timer = CountDownTimerUtils(context, textView, 60_000L, 1_000L)

    fun start() {
        timer.start()
    }

    fun cancel() {
        timer.cancel()
    }
}

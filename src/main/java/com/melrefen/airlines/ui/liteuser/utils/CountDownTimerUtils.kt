/*
 * Counts down on a verify-code button: each tick makes the given TextView unclickable and shows
 * the whole seconds left in disabled colours, and when the timer finishes it restores the resend
 * text, the clickability and the enabled styling.
 */
package com.melrefen.airlines.ui.liteuser.utils

import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView
import com.zalnolia.melrefen.R

/**
 * 计时工具类
 */
public class CountDownTimerUtils(private val context: Context, private val textView: TextView, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        textView.setText(R.string.face_verify_code_resend)
        textView.setClickable(true)
        textView.setTextColor(context.resources.getColor(R.color.face_detect__verify_code_btn_text))
        textView.setBackgroundResource(R.drawable.face_detect__send_btn_bg)

    }

    override fun onTick(millisUntilFinished: Long) {
        textView.setClickable(false)
        // Integer division truncates, so 59500 ms left shows as "59s".
        textView.setText("${millisUntilFinished / 1000}s")
        textView.setTextColor(context.resources.getColor(R.color.face_detect__verify_code_btn_disabled_text))
        textView.setBackgroundResource(R.drawable.face_detect__send_btn_disabled_bg)
    }
}

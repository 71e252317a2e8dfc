/*
 * Adds a click listener that drops clicks arriving within debounceTime of the last accepted click.
 * lastClickTime lives in this closure, so each call keeps its own timer; with 800 ms, clicks at
 * 1000 and 1500 run only the first.
 */
@file:JvmName("ClickThrottleKt")

package com.zalnolia.hnairlib.utils

import android.os.SystemClock
import android.view.View

fun View.setThrottledClickListener(
    debounceTime: Long = 800L,
    clickAction: (View) -> Unit
) {
    var lastClickTime = 0L

    setOnClickListener(noName@{ clickedView ->
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime < debounceTime) {
            return@noName
        }
        lastClickTime = currentTime
        clickAction(clickedView)
    })
}

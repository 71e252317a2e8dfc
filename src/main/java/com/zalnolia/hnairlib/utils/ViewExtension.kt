/*
 * Limits clicks with coroutines and adds small view helpers. debounce runs the action at once on
 * the first call, then drops calls until its delay ends. setDebounceOnClickListener wires this
 * into a click listener on the view tree's lifecycle scope.
 */
package com.zalnolia.hnairlib.utils

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 防抖处理方法
 */
fun debounce(
    delayMillis: Long,
    scope: CoroutineScope,
    action: (Any) -> Unit
): (Any) -> Unit {
    // The returned lambda captures this job; it is non-null while an action and its delay are
    // running.
    var debounceJob: Job? = null

    return { param ->
        if (debounceJob == null) {
            // Calls made while the job is active are dropped, not queued; with a delay of 1000 ms,
            // clicks at 0, 400 and 1200 ms run the action at 0 and 1200.
            debounceJob = scope.launch {
                action(param)
                delay(delayMillis)
                debounceJob = null
            }
        }
    }
}

fun ViewGroup.removeViewsById(@IdRes vararg ids: Int) =
    ids.forEach { removeView(findViewById(it)) }

fun View.setBackgroundAlpha(alpha: Int) {
    // mutate keeps the alpha change from reaching other views that share the drawable state; with
    // no background, nothing happens.
    background?.mutate()?.alpha = alpha
}

/**
 * 防抖点击事件
 */
fun View.setDebounceOnClickListener(delay: Long = 1000L, onClickListener: View.OnClickListener) {
    // The !! throws unless a lifecycle owner is found on this view or one of its parents.
    val clickWithDebounce = debounce(delay, findViewTreeLifecycleOwner()!!.lifecycleScope) {
        onClickListener.onClick(it as View)
    }

    setOnClickListener { clickWithDebounce(it) }
}

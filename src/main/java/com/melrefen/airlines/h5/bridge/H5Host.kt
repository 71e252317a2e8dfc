/*
 * Abstracts the screen that hosts an H5 page, so bridge code and plugins can reach its context,
 * scope, toolbar and URL and can drive loading, visibility callbacks and back handling.
 */
package com.melrefen.airlines.h5.bridge

import android.content.Context
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.melrefen.airlines.toolbar.MelrefenToolbar
import kotlinx.coroutines.CoroutineScope

interface H5Host {
    fun getContext(): Context
    fun getH5Scope(): CoroutineScope
    /**
     * Nullable; JsApi passes it to authorization and records empty text in the inspector when it
     * is null.
     */
    fun getCurrentUrl(): String?
    fun isInBackground(): Boolean
    fun getMelrefenToolbar(): MelrefenToolbar
    fun loadUrl(url: String?)
    fun setOnVisibleListener(onVisibleListener: OnVisibleListener?)
    interface OnVisibleListener {
        fun onVisible()
        fun onInVisible()
    }
    /**
     * 管理返回事件
     * @param params 可为空
     */
    fun onH5BackPressed(params:Bundle?=null)

    fun setOnBackPressedCallback(callback: OnBackPressedCallback?)
}

/*
 * Declares a callback that receives a Cordova web view, its URL and a progress value.
 */
package com.melrefen.airlines.h5.widget

import org.apache.cordova.CordovaWebView

interface OnProgressChangedListener {
    fun onProgressChanged(view: CordovaWebView, url: String?, progressChanged: Int)
}

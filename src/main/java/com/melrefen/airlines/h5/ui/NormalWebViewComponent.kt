/*
 * Builds a WebView component that owns its WebView outright and also watches the keyboard. The
 * default toolbar is set up at construction. initWebView attaches a KeyboardHandler to the
 * WebView's view and registers the WebView with CordovaWebViewManager. onDestroy destroys the
 * WebView, detaches the handler and unregisters the WebView.
 */
package com.melrefen.airlines.h5.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.melrefen.airlines.h5.internal.KeyboardHandler
import com.melrefen.airlines.h5.widget.CordovaWebViewManager
import com.melrefen.airlines.h5.widget.DefaultMelrefenToolbar

class NormalWebViewComponent(context: Context, fragment: Fragment) :
    WebViewComponent(context, fragment) {
    /**
     * Null until initWebView runs; it is replaced on each initWebView call.
     */
    private var keyboardHandler: KeyboardHandler? = null

    init {
        setToolbar(DefaultMelrefenToolbar())

    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Any exception from destroy is caught, so the keyboard detach and manager removal below
        // still run.
        try {
            val hashCode = getWebView().hashCode()
            "hashCode:$hashCode"
            getWebView().destroy()
            val hashCode1 = getWebView().hashCode()
            "hashCode:$hashCode1"
        } catch (e: Exception) {
        }
        keyboardHandler?.detachIfAttached()
        CordovaWebViewManager.getInstance().removeWebView(getWebView())
    }

    override fun initWebView(container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ret = super.initWebView(container, savedInstanceState)

        // Detaching an earlier handler before making a new one keeps a second initWebView from
        // leaving two handlers attached.
        keyboardHandler?.detachIfAttached()

        keyboardHandler = KeyboardHandler(getWebView().view).apply { attach() }
        CordovaWebViewManager.getInstance().addWebView(getWebView())

        return ret
    }

}

/*
 * Hosts H5 pages in a pooled Cordova WebView and makes sure the H5 module is ready before each
 * page loads. loadUrl2 shows the loading state and updates the toolbar, and runWhenReady waits
 * until H5Manager has run info. A coroutine on the lifecycle scope then suspends in
 * awaitPreLoading, after clearing history and loading the loading page. loadUrlOn then loads the
 * resolved target. The WebView is registered with CordovaWebViewManager in initWebView and
 * unregistered, reset and returned to the pool in onDestroy.
 */
package com.melrefen.airlines.h5.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.melrefen.airlines.di.appComponent
import com.melrefen.airlines.h5.H5Manager
import com.melrefen.airlines.h5.buildRedirectScript
import com.melrefen.airlines.h5.bundleToJson
import com.melrefen.airlines.h5.getFileFragment
import com.melrefen.airlines.h5.getLoadingRedirectScript
import com.melrefen.airlines.h5.getLoadingUrl
import com.melrefen.airlines.h5.resolveUrl
import com.melrefen.airlines.h5.MelrefenWebViewManager
import com.melrefen.airlines.h5.pkg.UpdateStatus
import com.melrefen.airlines.h5.widget.CordovaWebViewManager
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.setFragmentStatusBarColor
import com.zalnolia.hnairlib.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.apache.cordova.CordovaWebView

/**
 * Takes its WebView from MelrefenWebViewManager and hands it back there in onDestroy, instead of
 * creating and destroying its own.
 */
class LocalWebViewComponent(context: Context, fragment: Fragment) :
    WebViewComponent(context, fragment) {

    /**
     * Gives access to the H5 module's run info and its update LiveData, which gate every page
     * load.
     */
    private val h5Manager: H5Manager = appComponent.h5Manager()

    override fun createWebView(): CordovaWebView {
        return MelrefenWebViewManager.obtainWebView(getContext())
    }

    override fun createView(container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(getContext())
            .inflate(R.layout.melrefen_webview_local, container, false)
        // The WebView is attached into webViewContainer before the progress and error views bind,
        // so both bind against the inflated layout.
        initWebView(view.findViewById(R.id.webViewContainer), savedInstanceState)
        getLoadingProgress()?.bindViews(view)
        getErrorView()?.bindViews(view)
        return view
    }

    override fun loadUrl2(url: String, params: Bundle?) {
        getLoadingProgress()?.showLoading()
        updateToolbar(params)
        getWebView().url
        getWebView().currentUrl

        // The page load runs only after the module is ready, and it suspends first on the loading
        // page, so the target URL never loads before preloading finishes.
        runWhenReady { isReady ->
            getLifecycleScope().launch(Dispatchers.Main) {
                awaitPreLoading(isReady)
                loadUrlOn(url, params)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        if (getFragment() != null) {
            getFragment().setFragmentStatusBarColor(wendu.dsbridge.R.color.colorPrimaryDark)
        }
    }

    /**
     * super is not called here, so the pooled WebView is never destroyed. It is unregistered from
     * the Cordova manager, pointed at the loading redirect script and then handed back to the
     * pool.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        val webView = getWebView()
        CordovaWebViewManager.getInstance().removeWebView(webView)
        webView.loadUrl(getLoadingRedirectScript())
        MelrefenWebViewManager.releaseWebView(webView)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (getFragment() != null) {
            getFragment().setFragmentStatusBarColor(wendu.dsbridge.R.color.colorPrimaryDark)
        }
    }

    override fun initWebView(container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ret = super.initWebView(container, savedInstanceState)
        // Registration happens after super creates the view, so getWebView returns the WebView
        // that was just initialised.
        CordovaWebViewManager.getInstance().addWebView(getWebView())
        return ret
    }

    /**
     * Any parameter type other than PARAM_JSON appends the parameter string as a path segment. For
     * example, url "a.html" with params "x" gives "a.html/x". PARAM_JSON instead passes the string
     * to buildRedirectScript as its own argument.
     */
    private fun buildUrl(url: String, params: Bundle?): String {
        val paramsStr = resolveParams(params)
        return if (paramsStr != null) { //需要将其全部带过去的h5页面
            val paramType = params?.getString("KEY_URL_PARAMS_TYPE")
            if (paramType == "PARAM_JSON") {
                buildRedirectScript(url, paramsStr)
            } else if (paramType == "PARAM_APPEND") {
                buildRedirectScript(url + "/" + paramsStr, null)
            } else {
                buildRedirectScript(url + "/" + paramsStr, null)
            }
        } else {
            buildRedirectScript(url, null)
        }
    }

    private fun loadUrlOn(url: String, params: Bundle?) {
        val resolvedUrl = resolveUrl(url)
        // Only URLs with a file fragment are wrapped in a redirect script that carries the
        // parameters. Other URLs load as resolved, and their params are dropped.
        val fileFragment = resolvedUrl.getFileFragment()
        if (fileFragment != null) {
            val newUrl = buildUrl(fileFragment, params)
            getWebView().loadUrl(newUrl)
        } else {
            getWebView().loadUrl(resolvedUrl)
        }
    }

    private fun resolveParams(params: Bundle?): String? {
        // A ready-made KEY_URL_PARAMS_STR string takes precedence; otherwise the KEY_H5_PARAMS
        // bundle is converted to JSON. Null params give whatever bundleToJson returns for null.
        return params?.getString("KEY_URL_PARAMS_STR") ?: bundleToJson(
            params?.getBundle("KEY_H5_PARAMS")
        )
    }

    private suspend fun awaitPreLoading(isPreloading: Boolean) {
        awaitPreLoadingCore(isPreloading)
    }

    // Replaces (and cancels) any pending wait, then reloads the loading page
    private suspend fun awaitPreLoadingCore(isPreloading: Boolean): Boolean =
        suspendCancellableCoroutine { continuation ->

            getContinuationRef().getAndSet(continuation)?.cancel()

            clearAndReload()
            continuation.invokeOnCancellation {
                getContinuationRef().compareAndSet(continuation, null)
            }
        }

    /**
     * History is cleared first so that back navigation cannot return past the loading page to an
     * earlier page.
     */
    private fun clearAndReload() {
        getWebView().clearHistory()
        getWebView().loadUrl(getLoadingUrl())
    }

    private fun runWhenReady(callback: (Boolean) -> Unit) {
        // With run info already present the callback runs at once with false. Otherwise it runs
        // with true once the module becomes ready.
        if (h5Manager.getRunInfo() != null) {
            callback(false)
        } else {

            getErrorView()?.showLoading(Utils.getString3(R.string.refreshing))
            h5Manager.useDefaultModule()
            val liveData = h5Manager.getModuleLiveData()
            // Observes through the starter's owner, which must be non-null here. The observer
            // removes itself after its first successful callback, so it fires at most once.
            liveData.observe(getStarter().owner!!, object : Observer<UpdateStatus> {
                override fun onChanged(value: UpdateStatus) {
                    // Both conditions are required: status 1000 alone does not count as ready
                    // unless run info is also present.
                    if (value.status == 1000 && h5Manager.getRunInfo() != null) {
                        callback(true)
                        h5Manager.getModuleLiveData().removeObserver(this)
                    }
                }
            })
        }
    }
}

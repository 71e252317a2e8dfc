/*
 * Wraps a DWebView behind the CordovaWebView interface and ties it to a lifecycle owner, a
 * back-press dispatcher and the host activity. The view is built eagerly in the constructor with
 * its settings, user agent, clients, download listener and JsApi bridge. onCreateView then
 * attaches it to a container and hooks back presses, and lifecycle events toggle the background
 * flag and pause or resume the WebView. The inner clients read and write the outer instance's
 * fields: page events update currentUrl and notify the load and progress listeners, while
 * permission, geolocation, fullscreen and file-chooser requests go through the host activity.
 * release clears listeners, the pending upload callback and the receiver, and destroy also cancels
 * the coroutine scope and tears down the WebView, returning early once the destroyed flag is set.
 */
package com.melrefen.airlines.h5.widget

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.MutableContextWrapper
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.melrefen.airlines.common.BaseAppActivity
import com.melrefen.airlines.h5.appendUserAgent
import com.melrefen.airlines.h5.configureWebSettings
import com.melrefen.airlines.h5.getUserAgentSuffix
import com.melrefen.airlines.h5.handleCreateWindow
import com.melrefen.airlines.h5.StarterCompat
import com.melrefen.airlines.h5.bridge.H5Host
import com.melrefen.airlines.h5.bridge.JsApi
import com.melrefen.airlines.h5.bridge.NativeH5CacheSyncManager
import com.melrefen.airlines.toolbar.MelrefenToolbar
import com.zalnolia.hnairlib.utils.Utils

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

import org.apache.cordova.CordovaWebView
import org.apache.cordova.ShouldOverrideUrlLoadingHelper

import wendu.dsbridge.DWebView
import wendu.dsbridge.R

/**
 * Implements DefaultLifecycleObserver so that setLifecycleOwner can register it; the start, stop,
 * resume and pause events then drive inBackground and the WebView's own pause and resume.
 */
class SystemWebView(private val host: Context) : CordovaWebView, DefaultLifecycleObserver {

    /**
     * Kept so release can remove this observer again and so StarterCompat launches receive the
     * same owner; release sets it back to null.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Non-null while a configuration-change receiver is registered on the application context; it
     * is also the check that stops registerAgentChangeReceiver from registering a second one.
     */
    private var agentChangeReceiver: BroadcastReceiver? = null
    /**
     * Volatile so a destroy call on another thread sees the flag; once set, later destroy calls
     * return immediately.
     */
    @Volatile
    private var isDestroyed = false
    private var onVisibleListener: H5Host.OnVisibleListener? = null
    private var onLoadListener: CordovaWebView.OnLoadListener? = null
    private var onProgressChangedListener: OnProgressChangedListener? = null
    /**
     * Page-supplied back handler that dispatchBackPressed tries first, and only while it is
     * enabled.
     */
    private var onBackPressedCallback: OnBackPressedCallback? = null
    /**
     * Passed to ShouldOverrideUrlLoadingHelper on every navigation that is not an insure URL.
     */
    private var interceptHttp: Boolean = false
    /**
     * Pending file-chooser callback from the page; onActivityResult answers it with the chosen
     * file or null, release answers it with null, and both then clear it.
     */
    private var mUploadMessage: ValueCallback<Array<Uri>>? = null
    private var backPressDispatcher: OnBackPressedDispatcher? = null
    /**
     * url is the last value passed to loadUrl, while currentUrl follows page start and finish
     * events and so also reflects redirects and links; getCurrentUrl falls back to url until a
     * page event has set currentUrl.
     */
    private var url: String? = null
    private var currentUrl: String? = null
    /**
     * Created disabled; onCreateView enables it and registers it with the activity's dispatcher,
     * and release removes and disables it again.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            dispatchBackPressed()
        }
    }
    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling its siblings; destroy
     * cancels the job and with it every coroutine launched in getH5Scope.
     */
    private val job = SupervisorJob()
    /**
     * The context carries no dispatcher, so launches that name none run on Dispatchers.Default.
     */
    private val scope = CoroutineScope(EmptyCoroutineContext + job)
    /**
     * Starts true, so geolocation prompts are refused until onStart or onResume reports the host
     * as visible.
     */
    private var inBackground = true
    /**
     * Placeholder until setMelrefenToolbar supplies a real toolbar; release swaps a fresh
     * placeholder back in.
     */
    private var melrefenToolbar: MelrefenToolbar = EmptyMelrefenToolbar()

    /**
     * The same application context is used to register and to unregister the receiver, independent
     * of what host currently wraps.
     */
    private val appContext: Context = host.applicationContext
    /**
     * registerAgentChangeReceiver inside this initializer reads appContext and
     * agentChangeReceiver, which are declared above it and therefore already set when it runs.
     */
    private val webView: DWebView = DWebView(host).apply {
        with(settings) {
            this.configureWebSettings()
            this.appendUserAgent()
            registerAgentChangeReceiver(this@with)
        }
        // A scale of 0 leaves the initial zoom to the WebView's default behaviour.
        setInitialScale(0)
        isVerticalScrollBarEnabled = false
        // 水平不滚动
        isHorizontalScrollBarEnabled = false
        setDownloadListener(CustomDownloadListener())
        // 设置WebViewClient
        webViewClient = CustomWebViewClient()
        // 设置WebChromeClient
        webChromeClient = CustomWebChromeClient(this)

        // JsApi is given this wrapper rather than the raw WebView, and init runs only after it has
        // been attached as the JavaScript interface.
        val jsApi = JsApi(this@SystemWebView)
        setJavascriptInterface(jsApi)
        jsApi.init()
    }

    /**
     * When host is a MutableContextWrapper, its current base context is returned so the activity
     * casts in this class reach the activity the wrapper now points to; host itself is returned
     * otherwise or when that base is null.
     */
    override fun getContext(): Context {
        val hostContext = getHost()
        if (hostContext is MutableContextWrapper) {
            hostContext.baseContext?.let { return it }
        }
        return hostContext
    }

    override fun getCurrentUrl(): String? = currentUrl ?: getUrl()

    override fun getH5Scope(): CoroutineScope = scope

    override fun getMelrefenToolbar(): MelrefenToolbar = melrefenToolbar

    override fun getHost(): Context = host

    override fun getUrl(): String? {
        return url
    }

    override fun getView(): View = webView

    override fun isInBackground(): Boolean = inBackground

    override fun canGoBack(): Boolean {
        return webView.canGoBack()
    }

    override fun clearCache() {
        webView.clearCache(true)
    }

    override fun clearHistory() {
        webView.clearHistory()
    }

    /**
     * Teardown order: release drops listeners and answers any pending upload with null, the job is
     * cancelled, then the view stops loading, loses its children, is detached from its parent and
     * is destroyed; any exception from the WebView steps is swallowed so destroy does not throw.
     */
    override fun destroy() {
        if (isDestroyed) return
        isDestroyed = true
        // Marking the instance as background makes any later geolocation prompt deny at once.
        setInBackground(true)
        release()
        job.cancel()

        try {
            webView.stopLoading()
            webView.removeAllViews()
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        } catch (_: Exception) {
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * Registering the receiver again does nothing if one is already held. The back callback is
     * removed before it is added again, so a recreated view does not stack duplicate callbacks.
     */
    override fun onCreateView(container: ViewGroup?, savedInstanceState: Bundle?) {
        registerAgentChangeReceiver(webView.settings)
        // The WebView must have no parent at this point, because ViewGroup.addView rejects a child
        // that already has one.
        container?.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        (getContext() as? AppCompatActivity)?.let { activity ->
            backCallback.remove()
            backCallback.isEnabled = true
            // Adding with the activity as owner binds the callback to the activity's lifecycle, so
            // the dispatcher drops it when the activity is destroyed.
            backPressDispatcher = activity.onBackPressedDispatcher.also {
                it.addCallback(activity, backCallback)
            }
        }
    }

    /**
     * Only releases listeners and the receiver; the WebView and coroutine scope remain until
     * destroy is called.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        setInBackground(true)
        release()
    }

    /**
     * Pausing does not mark the instance as background; only onStop, onDestroy and destroy do.
     */
    override fun onPause(owner: LifecycleOwner) {
        webView.onPause()
        onVisibleListener?.onInVisible()
    }

    override fun onResume(owner: LifecycleOwner) {
        setInBackground(false)
        webView.onResume()
        onVisibleListener?.onVisible()
    }

    override fun onStart(owner: LifecycleOwner) {
        setInBackground(false)
    }

    override fun onStop(owner: LifecycleOwner) {
        setInBackground(true)
    }

    override fun reload() {
        webView.reload()
    }

    /**
     * Back handling in priority order: an enabled page callback, then WebView history, then the
     * activity's normal back behaviour; returns true only when handled by the first two. Example:
     * with history A then B and no page callback, the first press returns to A and the second
     * finds no history and forwards to the dispatcher.
     */
    fun dispatchBackPressed(): Boolean {
        onBackPressedCallback?.let {
            if (it.isEnabled) {
                it.handleOnBackPressed()
                return true
            }
        }
        val canGoBack = webView.canGoBack()
        if (canGoBack) {
            webView.goBack()
            return true
        }
        // backCallback is disabled around the forwarded onBackPressed, otherwise the dispatcher
        // would pick this same enabled callback again and call back into this method; its previous
        // state is restored afterwards.
        val wasEnabled = backCallback.isEnabled
        backCallback.isEnabled = false
        backPressDispatcher?.onBackPressed()
        backCallback.isEnabled = wasEnabled
        return false
    }

    /**
     * The value is recorded even when null or empty, but only a non-empty URL starts a load.
     */
    override fun loadUrl(url: String?) {
        this.url = url
        if (!url.isNullOrEmpty()) {
            webView.loadUrl(url)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            val result: Array<Uri>? = if (resultCode == Activity.RESULT_OK && intent?.data != null) {
                arrayOf(intent.data!!)
            } else {
                null
            }
            mUploadMessage?.onReceiveValue(result)
            mUploadMessage = null
        }
    }

    fun setInBackground(inBackground: Boolean) {
        this.inBackground = inBackground
    }

    override fun setInterceptHttp(interceptHttp: Boolean) {
        this.interceptHttp = interceptHttp
    }

    /**
     * Adds this observer to the new owner; release later removes it only from the owner held at
     * that time.
     */
    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        lifecycleOwner = owner
        owner?.lifecycle?.addObserver(this)
    }

    override fun setOnBackPressedCallback(callback: OnBackPressedCallback?) {
        onBackPressedCallback = callback
    }

    override fun setOnLoadListener(listener: CordovaWebView.OnLoadListener?) {
        this.onLoadListener = listener
    }

    override fun setOnProgressChangedListener(listener: OnProgressChangedListener?) {
        this.onProgressChangedListener = listener
    }

    override fun setOnVisibleListener(listener: H5Host.OnVisibleListener?) {
        this.onVisibleListener = listener
    }

    override fun setMelrefenToolbar(toolbar: MelrefenToolbar) {
        this.melrefenToolbar = toolbar
    }

    override fun stopLoading() {
        webView.stopLoading()
    }

    fun createFileChooserIntent(): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        return intent
    }

    fun getWebView(): DWebView = webView

    /**
     * Repeated calls find nothing left to clear, and unlike destroy this leaves the WebView and
     * the coroutine scope in place.
     */
    fun release() {
        backCallback.remove()
        backCallback.isEnabled = false
        // Answering with null keeps the page's file input from waiting for a result that will not
        // come.
        mUploadMessage?.onReceiveValue(null)
        mUploadMessage = null
        lifecycleOwner?.lifecycle?.removeObserver(this)
        lifecycleOwner = null
        setMelrefenToolbar(EmptyMelrefenToolbar())
        backPressDispatcher = null
        onVisibleListener = null
        onLoadListener = null
        onProgressChangedListener = null
        onBackPressedCallback = null
        unregisterAgentReceiver()
    }

    /**
     * Inner class so it can update the outer currentUrl and reach the outer listeners and
     * interceptHttp.
     */
    open inner class CustomWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            currentUrl = url
            syncH5CacheIfNeeded(url)
            //设置a标签在新窗口打开
            view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) { " +
                "  var i;" +
                "for (i=0; i<allLinks.length; i++) { " +
                "    var link = allLinks[i]; " +
                "    var target = link.getAttribute('target'); " +
                "    if(target) { " +
                "      if(target == '_blank') { " +
                "        link.removeAttribute('target'); " +
                "        var aHref = link.getAttribute('href'); " +
                "        if(aHref.match(/^http(s)?:/)) { " +
                "          link.setAttribute('href','newtab:'+aHref); " +
                "        } " +
                "      } " +
                "      else if(target == '_h5file') { " +
                "        link.setAttribute('target',''); " +
                "        var aHref = link.getAttribute('href'); " +
                "        link.setAttribute('href','apph5:'+aHref); " +
                "      } " +
                "    } " +
                "  } " +
                "}")
            onLoadListener?.onPageFinished(this@SystemWebView, url)
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            currentUrl = url
            onLoadListener?.onPageStarted(this@SystemWebView, url)
        }

        /**
         * This legacy overload only defers to the superclass; load errors reach the listener
         * through the WebResourceRequest overload.
         */
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String?,
            failingUrl: String?,
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            val errorCode = error.errorCode
            val failingUrl = request.url?.toString()
            // Only main-frame failures reach the listener, so a failed image or script inside a
            // page is not reported; the description is a fixed localized string rather than the
            // WebView's own error text.
            if (request.isForMainFrame) {
                // 此处自己处理错误对于在moudle内部错误，放在此处处理
                val description = Utils.getString(R.string.melrefen_common__connect_error)
                onLoadListener?.onLoadError(this@SystemWebView, errorCode, description, failingUrl)
            }
        }

        /**
         * Cancelling rejects the certificate and stops that load; nothing here ever calls proceed.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            handler.cancel() // Android默认的处理方式
        }

        /**
         * A URL with the insure prefix finishes the activity with a success result instead of
         * loading; every other URL is decided by ShouldOverrideUrlLoadingHelper. Whenever either
         * path handles it, stopLoading plus returning true keeps the WebView from navigating.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            val handle = if (isInsureUrl(url)) {
                sendDefaultBackResult()
                true
            } else ShouldOverrideUrlLoadingHelper.shouldOverrideUrlLoading(
                view,
                view.context,
                url,
                interceptHttp
            )

            if (handle) {
                view.stopLoading()
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    /**
     * Holds at most one pending media permission request, one pending geolocation prompt and one
     * fullscreen custom view at a time: a newer request or prompt displaces the older one, and a
     * second custom view is refused.
     */
    inner class CustomWebChromeClient(val webView: WebView) : WebChromeClient() {
        private var mCustomView: View? = null
        private var mCustomViewCallback: CustomViewCallback? = null
        private var mPendingPermissionRequest: PermissionRequest? = null
        private var mPendingGeoCallback: GeolocationPermissions.Callback? = null
        private var mPendingGeoOrigin: String? = null
        private var lastLocationGranted: Boolean? = null
        /**
         * Orientation saved when a custom view is shown and restored when it is hidden; -1 until
         * the first show.
         */
        private var mOriginalOrientation = -1
        /**
         * Time of the last location prompt per origin in epoch milliseconds, used to throttle
         * repeat prompts and cleared when the permission state changes.
         */
        private val geoPromptTimes = HashMap<String, Long>()

        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?,
        ): Boolean {
            // A null view returns false, meaning no new window is created.
            return handleCreateWindow(
                view ?: return false,
                isDialog,
                isUserGesture,
                resultMsg,
            )
        }

        /**
         * Any resource other than video or audio capture makes the result false, so a request is
         * granted only when each resource maps to a permission that is already granted.
         */
        private fun hasAllPermissions(biz: Array<String>): Boolean {
            return biz.all {
                when (it) {
                    PermissionRequest.RESOURCE_VIDEO_CAPTURE ->
                        androidx.core.content.ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA) ==
                            PackageManager.PERMISSION_GRANTED
                    PermissionRequest.RESOURCE_AUDIO_CAPTURE ->
                        androidx.core.content.ContextCompat.checkSelfPermission(
                            getContext(),
                            android.Manifest.permission.RECORD_AUDIO
                        ) == PackageManager.PERMISSION_GRANTED
                    else -> false
                }
            }
        }

        private fun isMediaCapture(biz: String): Boolean {
            return biz == PermissionRequest.RESOURCE_VIDEO_CAPTURE ||
                biz == PermissionRequest.RESOURCE_AUDIO_CAPTURE
        }

        /**
         * Prompting needs a BaseAppActivity host; any other host gets the request denied outright.
         */
        private fun requestMediaPermissions(request: PermissionRequest, permissions: Array<String>) {
            val activity = getContext() as? BaseAppActivity
            if (activity == null) {
                request.deny()
                return
            }
            val permissionList = getMissingPermissions(permissions)
            if (permissionList.isEmpty()) {
                request.grant(permissions)
                return
            }
            // A request still waiting is denied before the new one takes its place.
            mPendingPermissionRequest?.deny()
            mPendingPermissionRequest = request
            applyPermissionAt(activity, permissions, permissionList, 0)
        }

        /**
         * Maps the requested resources to the names applyPermission takes, in a fixed order; with
         * both camera and microphone missing the result is [CAMERA, MICROPHONE].
         */
        private fun getMissingPermissions(permissions: Array<String>): List<String> {
            val list = mutableListOf<String>()
            if (permissions.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE) &&
                androidx.core.content.ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
            ) {
                list.add("CAMERA")
            }
            if (permissions.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE) &&
                androidx.core.content.ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
            ) {
                list.add("MICROPHONE")
            }
            return list
        }

        /**
         * Asks for the entries of permissionList one at a time, recursing from each allow
         * callback, and after the last entry rechecks the real grants before granting or denying
         * the whole request. Example: [CAMERA, MICROPHONE] asks CAMERA at index 0, on allow asks
         * MICROPHONE at index 1, and on allow reaches index 2 and grants if both checks now pass.
         */
        private fun applyPermissionAt(
            activity: BaseAppActivity,
            permissions: Array<String>,
            permissionList: List<String>,
            index: Int
        ) {
            // Stops the chain once the request was cancelled, denied or displaced by a newer one.
            if (mPendingPermissionRequest == null) return
            if (index >= permissionList.size) {
                val pendingRequest = mPendingPermissionRequest
                mPendingPermissionRequest = null
                if (hasAllPermissions(permissions)) {
                    pendingRequest?.grant(permissions)
                } else {
                    pendingRequest?.deny()
                }
                return
            }
            val current = permissionList[index]
            // The request is captured so that callbacks arriving after it was cancelled or
            // displaced fail the identity check and are ignored.
            val request = mPendingPermissionRequest
            activity.applyPermission(current, object : BaseAppActivity.IPermissionListener {
                override fun onAllowPermission() {
                    if (mPendingPermissionRequest !== request) return
                    applyPermissionAt(activity, permissions, permissionList, index + 1)
                }

                // A single denial ends the whole request; the remaining entries are never asked
                // for.
                override fun onDenyPermission() {
                    val pendingRequest = mPendingPermissionRequest ?: return
                    if (pendingRequest !== request) return
                    mPendingPermissionRequest = null
                    pendingRequest.deny()
                }
            })
        }

        /**
         * Decision order: a background host denies, a granted coarse-location permission allows, a
         * prompt for the same origin within the throttle window denies, a host that is not a
         * BaseAppActivity denies, and otherwise the user is asked. Every answer passes
         * retain=false, so the WebView asks again on the next request.
         */
        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback?,
        ) {
            if (origin == null || callback == null) {
                super.onGeolocationPermissionsShowPrompt(origin, callback)
                return
            }

            if (isInBackground()) {
                callback.invoke(origin, false, false)
                return
            }

            val isLocationGranted = ContextCompat.checkSelfPermission(
                getContext(),
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            // When the permission state differs from the previous call, for example after the user
            // changed it in system settings, the throttle table is reset so every origin can be
            // asked again.
            if (lastLocationGranted != null && lastLocationGranted != isLocationGranted) {
                geoPromptTimes.clear()
            }
            lastLocationGranted = isLocationGranted

            val now = System.currentTimeMillis()
            if (isLocationGranted) {
                callback.invoke(origin, true, false)
                return
            }

            // 同一来源10分钟内不重复申请
            val lastPromptAt = geoPromptTimes[origin] ?: 0L
            // The window is 10 * 60 * 1000 = 600000 ms. Example: a prompt at t=0 is refused; a
            // request at t=300000 is refused without asking, while at t=600000 the user is asked
            // again. An origin never prompted reads 0, so it passes for any current clock.
            if (now - lastPromptAt < 10 * 60 * 1000) {
                callback.invoke(origin, false, false)
                return
            }

            val activity = getContext() as? BaseAppActivity
            if (activity == null) {
                callback.invoke(origin, false, false)
                return
            }

            // A prompt still waiting is answered with deny before the new one replaces it.
            mPendingGeoCallback?.invoke(mPendingGeoOrigin, false, false)
            mPendingGeoCallback = callback
            mPendingGeoOrigin = origin
            // The time is stored before the user answers, so the throttle counts from when the
            // prompt was shown, whatever the outcome.
            geoPromptTimes[origin] = now
            activity.applyPermission(
                "LOCATION",
                object : BaseAppActivity.IPermissionListener {
                    // Both listener methods read the pending fields rather than the captured
                    // callback, and return early when onGeolocationPermissionsHidePrompt has
                    // already cleared them.
                    override fun onAllowPermission() {
                        val pending = mPendingGeoCallback ?: return
                        val pendingOrigin = mPendingGeoOrigin
                        mPendingGeoCallback = null
                        mPendingGeoOrigin = null
                        pending.invoke(pendingOrigin, true, false)
                    }

                    override fun onDenyPermission() {
                        val pending = mPendingGeoCallback ?: return
                        val pendingOrigin = mPendingGeoOrigin
                        mPendingGeoCallback = null
                        mPendingGeoOrigin = null
                        pending.invoke(pendingOrigin, false, false)
                    }
                },
                true,
                true,
            )
        }

        /**
         * Denies and clears any prompt still waiting when the WebView withdraws it.
         */
        override fun onGeolocationPermissionsHidePrompt() {
            mPendingGeoCallback?.invoke(mPendingGeoOrigin, false, false)
            mPendingGeoCallback = null
            mPendingGeoOrigin = null
            super.onGeolocationPermissionsHidePrompt()
        }

        /**
         * Only requests made up entirely of video and audio capture are handled here; empty
         * requests and those with any other resource go to the superclass, whose default denies
         * them.
         */
        override fun onPermissionRequest(request: PermissionRequest) {
            val resources = request.resources
            if (resources.isEmpty()) {
                super.onPermissionRequest(request)
                return
            }
            if (resources.all { isMediaCapture(it) }.not()) {
                super.onPermissionRequest(request)
                return
            }
            if (hasAllPermissions(resources)) {
                request.grant(resources)
                return
            }
            requestMediaPermissions(request, resources)
        }

        /**
         * Clears the pending request without answering it, which makes later permission callbacks
         * for it return early.
         */
        override fun onPermissionRequestCanceled(request: PermissionRequest?) {
            if (mPendingPermissionRequest == request) {
                mPendingPermissionRequest = null
            }
            super.onPermissionRequestCanceled(request)
        }

        /**
         * Returning true marks every console message as handled, so the WebView does not log it.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            return true
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            onProgressChangedListener?.onProgressChanged(this@SystemWebView, view.url, newProgress)
        }

        /**
         * A second show while one custom view is up is dismissed at once through its callback, and
         * a host that is not an Activity leaves the request unanswered. Otherwise the view goes on
         * the decor view, which is assumed to be a FrameLayout, the page is hidden, orientation is
         * forced to landscape and the system UI is set to fullscreen.
         */
        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            if (mCustomView != null) {
                callback?.onCustomViewHidden()
                return
            }
            val activity = getContext() as? Activity ?: return
            mCustomView = view
            mCustomViewCallback = callback
            mOriginalOrientation = activity.requestedOrientation
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            val decorView = activity.window.decorView as FrameLayout
            decorView.addView(mCustomView)
            webView.visibility = View.GONE
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        /**
         * Undoes onShowCustomView: shows the page again, removes the custom view, tells the
         * WebView it is hidden, and restores the saved orientation and visible system UI.
         */
        override fun onHideCustomView() {
            super.onHideCustomView()
            if (mCustomView == null) {
                return
            }
            webView.visibility = View.VISIBLE
            val activity = getContext() as? Activity ?: return
            val decorView = activity.window.decorView as FrameLayout
            decorView.removeView(mCustomView)
            mCustomView = null
            mCustomViewCallback?.onCustomViewHidden()
            activity.requestedOrientation = mOriginalOrientation
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }

        /**
         * Returning true promises a later answer via onActivityResult or release; if launching
         * throws, the callback is dropped and false reports that no chooser was shown.
         */
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?,
        ): Boolean {
            return try {
                //设置回调结果给H5页
                mUploadMessage = filePathCallback
                launchFileChooser()
                true
            } catch (e: Exception) {
                mUploadMessage = null
                false
            }
        }
    }

    /**
     * Hands each download URL to an app that handles ACTION_VIEW for it; user agent, disposition,
     * mime type and length are not used, and the case of no matching app is ignored.
     */
    inner class CustomDownloadListener : DownloadListener {
        override fun onDownloadStart(
            url: String?,
            userAgent: String?,
            contentDisposition: String?,
            mimetype: String?,
            contentLength: Long, // 下载文件的大小
        ) {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                StarterCompat(getContext(), null, lifecycleOwner)
                        .startActivity2(intent)
            } catch (_: ActivityNotFoundException) {
            }
        }
    }

    /**
     * A plain prefix test on the whole URL string; null or empty input returns false.
     */
    fun isInsureUrl(newUrl: String?): Boolean {
        if (newUrl.isNullOrEmpty()) return false

        val isTarget = newUrl.startsWith("https://m.airline.example/insure/ausure")

        return isTarget
    }

    /**
     * Builds the bundle onH5BackPressed reads: h5_result_code is RESULT_OK (-1) and h5_result_data
     * is true.
     */
    fun sendDefaultBackResult() {
        val finishBundle = bundleOf("h5_result_code" to Activity.RESULT_OK, "h5_result_data" to true)
        onH5BackPressed(finishBundle)
    }

    /**
     * The result code defaults to RESULT_OK when the bundle lacks h5_result_code, and the whole
     * bundle is copied into the result intent as extras; a null bundle finishes without setting a
     * result, and a host that is not an AppCompatActivity is left untouched.
     */
    override fun onH5BackPressed(bundle: Bundle?) {
        // 关闭Activity，并按Bundle设置返回结果
        val activity = getContext() as? AppCompatActivity ?: return
        if (bundle != null) {
            val code = bundle.getInt("h5_result_code", Activity.RESULT_OK)
            activity.setResult(code, Intent().apply { putExtras(bundle) })
        }
        activity.finish()
    }

    /**
     * Its request code is the one onActivityResult checks, so the chosen file can be matched to
     * mUploadMessage.
     */
    fun launchFileChooser() {
        val i: Intent = createFileChooserIntent()
        // 打开系统的文件文件选择器
        StarterCompat(getContext(), null, lifecycleOwner)
            .startActivityForResult2(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_RESULT_CODE)
    }

    fun syncH5CacheIfNeeded(url: String?) {
        // Login state is synced only for URLs whose host is under this domain.
        val urlHost = url?.let { Uri.parse(it).host }
        if (urlHost?.endsWith(".airline.example") == true) {
            NativeH5CacheSyncManager.getInstance().syncLoginState(this)
        }
    }

    override fun toString(): String {
        return "SystemWebView(host=$host, url=${getUrl()}, currentUrl=${getCurrentUrl()})"
    }

    /**
     * On every configuration change, for example a locale switch, the suffix is appended again if
     * the user agent string no longer contains it. The receiver stays registered on the
     * application context until unregisterAgentReceiver runs.
     */
    @Suppress("SameParameterValue")
    fun registerAgentChangeReceiver(settings: WebSettings) {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        if (agentChangeReceiver != null) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (settings.userAgentString?.contains(getUserAgentSuffix()) != true) {
                    settings.appendUserAgent()
                }
            }
        }
        appContext.registerReceiver(receiver, filter)
        agentChangeReceiver = receiver
    }

    /**
     * An IllegalArgumentException from a receiver that is no longer registered is ignored, and the
     * field is cleared in finally so a later call to register adds a new receiver.
     */
    fun unregisterAgentReceiver() {
        if (agentChangeReceiver != null) {
            try {
                appContext.unregisterReceiver(agentChangeReceiver)
            } catch (_: IllegalArgumentException) {
            } finally {
                agentChangeReceiver = null
            }
        }
    }

    companion object {
        /**
         * Request code shared by launchFileChooser and onActivityResult.
         */
        const val FILE_CHOOSER_RESULT_CODE = 5000
    }
}

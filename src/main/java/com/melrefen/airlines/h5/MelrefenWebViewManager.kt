/*
 * Keeps a process-wide pool of CordovaWebView instances, plus a stack of registered activities
 * that can all be finished at once. obtainWebView takes an idle view or creates one over a
 * MutableContextWrapper, and points it at the caller's context. releaseWebView clears the view,
 * resets it to the Application context, detaches it, and either returns it to the idle list or
 * destroys it once idle already holds three. Memory callbacks clear H5SvgCache and, at higher trim
 * levels, destroy every idle view while leaving used ones alone. poolLock guards both pool lists;
 * activityStack is not synchronized.
 */
package com.melrefen.airlines.h5

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.MutableContextWrapper
import android.content.res.Configuration
import android.view.ViewGroup
import android.webkit.WebView

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.h5.internal.H5SvgCache
import com.melrefen.airlines.h5.widget.SystemWebView
import com.melrefen.apm.analytics.value.ClientLogError
import com.melrefen.apm.analytics.value.ClientLogId
import com.melrefen.apm.analytics.value.ClientLogState
import com.zalnolia.hnairlib.common.AppHelper

import java.util.LinkedList

import org.apache.cordova.CordovaWebView

@SuppressLint("StaticFieldLeak")
object MelrefenWebViewManager : ComponentCallbacks2 {

    data class ReleaseResult(
        val shouldDestroy: Boolean,
        val poolStats: PoolStats
    )

    data class PoolStats(
        val idleSize: Int,
        val useSize: Int
    )

    /**
     * Registration happens when the object is first accessed, so memory callbacks start only after
     * first use.
     */
    init {
        AppHelper.getApplication().registerComponentCallbacks(this)
    }

    /**
     * push adds at the head, so finishActivities finishes the most recently registered activity
     * first.
     */
    private val activityStack: LinkedList<Activity> = LinkedList()

    private val poolLock = Any()
    private val idleViews = LinkedList<CordovaWebView>()
    private val usedViews = LinkedList<CordovaWebView>()

    /**
     * Called after each release with whether no views remain in use.
     */
    private var poolEmptyListener: ((Boolean) -> Unit)? = null


    @JvmStatic
    fun finishActivities() {
        activityStack.forEach(Activity::finish)
        activityStack.clear()
    }


    @JvmStatic
    fun obtainWebView(context: Context): CordovaWebView {
        val webView = synchronized(poolLock) {
            // poll takes the head of idle. A polled view that still has a parent is dropped from
            // the pool, and a new view is created instead.
            idleViews.poll()
        }?.takeIf { it.view.parent == null } ?: createAppWebView()

        (webView.host as? MutableContextWrapper)?.baseContext = context
        synchronized(poolLock) {
            // A non-Activity caller such as preLoad puts the view back at the head of idle, so the
            // next obtainWebView polls that same, already loaded view.
            if (context is Activity) {
                usedViews.push(webView)
            } else {
                idleViews.push(webView)
            }
        }

        logEvent("get", webView)
        return webView
    }

    @JvmStatic
    fun createAppWebView(): CordovaWebView {
        return createWebView(MutableContextWrapper(AppHelper.getApplication()))
    }

    @JvmStatic
    fun createWebView(context: Context): CordovaWebView {
        return SystemWebView(context)
    }

    @JvmStatic
    fun releaseWebView(webView: CordovaWebView) {
        // Any exception ends the release silently, so the listener is not called for that view.
        try {
            logEvent("release:enter", webView)
            clearWebViewState(webView)
            (webView.host as? MutableContextWrapper)?.baseContext = AppHelper.getApplication()
            (webView.view.parent as? ViewGroup)?.removeView(webView.view)

            val result = synchronized(poolLock) {
                usedViews.remove(webView)

                val stats = PoolStats(idleViews.size, usedViews.size)
                // The stats are taken after removal from used. With three idle views the view is
                // destroyed and idle is reported as 3; with two, it is pushed and idle is reported
                // as 3.
                if (idleViews.size >= 3) {
                    ReleaseResult(true, stats)
                } else {
                    idleViews.push(webView)
                    val statsAfterRelease = PoolStats(idleViews.size, usedViews.size)
                    ReleaseResult(false, statsAfterRelease)
                }
            }

            // Destruction and tracking run outside the lock.
            if (result.shouldDestroy) {
                // 池子已满，直接销毁
                try {
                    AppInjector.appComponent.trackerManager().trackClientLog(
                        ClientLogId.WEBVIEW_ID.name,
                        ClientLogState.WEBVIEW_POOL_RELEASE.name,
                        ClientLogError.WEBVIEW_POOL_OVERFLOW.name,
                        "pool_full idle:${result.poolStats.idleSize}"
                    )
                } catch (_: Exception) {
                }
                destroyWebView(webView)
            }

            logEvent(if (result.shouldDestroy) "release:destroyed" else "release:pooled", webView)

            // Invoked whether the view was pooled or destroyed.
            poolEmptyListener?.invoke(isUsedEmpty())
        } catch (e: Exception) {
        }
    }

    fun trimPool(level: Int, reason: String) {
        // Clears only the SVG cache and the idle views; views in use are kept.
        logEvent("trim:clear_idle:before level=$level")

        // 清理资源
        H5SvgCache.clear()
        clearPool()
    }

    fun clearPool() {
        logEvent("clearPool:before")

        synchronized(poolLock) {
            val beforeIdle = idleViews.size
            // destroyWebView calls getPoolStats, which re-enters poolLock; this works because JVM
            // monitors are reentrant. During this loop each report still sees the idle count from
            // before the clear.
            idleViews.forEach { destroyWebView(it) }
            idleViews.clear()
            // 正在使用的 WebView 不清理
            if (beforeIdle > 0) {
                try {
                    AppInjector.appComponent.trackerManager().trackClientLog(
                        ClientLogId.WEBVIEW_ID.name,
                        ClientLogState.WEBVIEW_POOL_CLEAR.name,
                        null,
                        "cleared:$beforeIdle"
                    )
                } catch (_: Exception) {
                }
            }
        }

        logEvent("clearPool:after")
    }

    fun destroyWebView(webView: CordovaWebView) {
        // If destroy throws, the log and the tracking are both skipped.
        try {
            webView.destroy()
            logEvent("destroyWebView", webView)
            val stats = getPoolStats()
            AppInjector.appComponent.trackerManager().trackClientLog(
                ClientLogId.WEBVIEW_ID.name,
                ClientLogState.WEBVIEW_DESTROY.name,
                null,
                "pool_destroy idle:${stats.idleSize}"
            )
        } catch (_: Exception) {
        }
    }

    fun isUsedEmpty(): Boolean {
        return synchronized(poolLock) { usedViews.isEmpty() }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
    }

    override fun onLowMemory() {
        // -1 stands for the low-memory callback, which carries no trim level.
        trimPool(-1, "onLowMemory")
    }

    override fun onTrimMemory(level: Int) {
        // The moderate running level and UI_HIDDEN only drop the SVG cache. The low and critical
        // running levels, and the background-and-above levels, also destroy idle views.
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE -> {
                H5SvgCache.clear()
            }

            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> {
                trimPool(level, "前台运行内存紧张")
            }

            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> {
                logEvent("trim:UI_HIDDEN")
                H5SvgCache.clear()
            }

            ComponentCallbacks2.TRIM_MEMORY_COMPLETE,
            ComponentCallbacks2.TRIM_MEMORY_MODERATE,
            ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> {
                trimPool(level, "进程 LRU 内存回收")
            }

            else -> {
                // 低于阈值的等级忽略，不清空 idle 池
                if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
                    // Unlisted levels at or above TRIM_MEMORY_BACKGROUND are treated like the
                    // background group.
                    trimPool(level, "未识别的高等级 trim")
                }
            }
        }
    }


    fun registerActivity(activity: Activity) {
        activityStack.push(activity)
    }

    fun unregisterActivity(activity: Activity?) {
        activityStack.remove(activity)
    }


    /**
     * Skips preloading while any view is in use. Otherwise it discards all idle views and loads
     * the URL into a new view, which waits in idle for the next obtainWebView.
     */
    fun preLoad(url: String) {
        logEvent("preLoad:enter")

        val shouldPreload = synchronized(poolLock) {
            if (usedViews.isNotEmpty()) {
                // 有正在使用的 WebView 时跳过预加载
                return@synchronized false
            } else {
                // 清理缓存
                H5SvgCache.clear()
                // 清理空闲池
                idleViews.forEach { webView -> destroyWebView(webView) }
                idleViews.clear()

                return@synchronized true
            }
        }

        if (!shouldPreload) {
            logEvent("preLoad:skip_use_not_empty")
            return
        }

        // 使用 Application Context 预加载指定 URL
        val webView = obtainWebView(AppHelper.getApplication())
        webView.loadUrl(url)
        logEvent("preLoad:done", webView)
    }

    fun setPoolListener(listener: ((Boolean) -> Unit)?) {
        poolEmptyListener = listener
    }

    fun clearWebViewState(webView: CordovaWebView) {
        try {
            val child = webView.view
            if (child is WebView) {
                child.clearHistory()
                // false clears only the in-memory cache and keeps cache files on disk.
                child.clearCache(false)
                child.clearFormData()
            } else {
                // For non-WebView engines, the CordovaWebView's own clear methods are used, and
                // form data is not cleared.
                webView.clearHistory()
                webView.clearCache()
            }
        } catch (e: Exception) {
        }
    }

    fun getPoolStats(): PoolStats = synchronized(poolLock) {
        PoolStats(idleViews.size, usedViews.size)
    }

    fun logEvent(event: String, webView: CordovaWebView? = null) {
    }
}

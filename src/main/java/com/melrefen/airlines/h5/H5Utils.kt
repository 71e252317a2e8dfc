@file:JvmName("H5Utils")

package com.melrefen.airlines.h5

import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.net.toUri

import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.common.utils.getChannelName
import com.melrefen.airlines.di.AppInjector
import com.zalnolia.hnairlib.util.DeviceUtil

import org.json.JSONException
import org.json.JSONObject

fun getChannel() = "mChannel/${getChannelName()}"

fun getUserAgentSuffix(): String {
    // Joins the pieces with no separator before the version, giving
    // ";appSystem;app.airline.exampleV10.20.3.71523_standard mChannel/<channel> did/<device id>".
    return ";appSystem;app.airline.example${getAppVersion()} ${getChannel()} ${getDeviceId()}"
}

fun getAppVersion(): String {
    // The input has no underscore, so the split keeps "10.20.3" whole and the result is
    // "V10.20.3.71523_standard".
    val result = "10.20.3".split("_")[0]
    return "V${result}.71523_standard"
}

fun WebSettings.configureWebSettings() {
    this.textZoom = 100
    // 支持js
    this.javaScriptEnabled = true
    //开启 DOM storage API 功能
    this.domStorageEnabled = true
    //开启定位功能
    this.setGeolocationEnabled(true)
    this.allowFileAccess = true
    //支持通过JS打开新窗口
    this.javaScriptCanOpenWindowsAutomatically = true
    this.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
    // 不保存表单数据
    this.saveFormData = false
    this.allowFileAccessFromFileURLs = false
    this.allowContentAccess = true
    this.setSupportMultipleWindows(true)
}

fun WebSettings.appendUserAgent() {
    // 默认的User-Agent字符串
    val oldUa: String? = this.userAgentString
    // The suffix begins with its own semicolon, so it is glued directly onto the default string.
    val newUa = oldUa + getUserAgentSuffix()
    // 修改User-Agent字符串
    this.userAgentString = newUa
}

fun String.withFileScheme(): String {
    val scheme = Uri.parse(this).scheme
    return if (scheme != null) this else "file://$this"
}

fun getDeviceId(): String {
    return "did/" + DeviceUtil.getDeviceId()
}

fun bundleToJson(bundle: Bundle?): String? {
    // Null and empty bundles both yield null rather than "{}".
    if (bundle == null || bundle.isEmpty) return null

    return JSONObject().apply {
        for (key in bundle.keySet()) {
            // A value JSONObject rejects, such as a NaN double, is skipped on its own, and the
            // other keys are still written.
            try {
                put(key, bundle[key])
            } catch (e: JSONException) {
                // 忽略无法写入的值
            }
        }
    }.toString()
}

/**
 * 获取 file URL 中 # 后面的 fragment 部分
 * @return fragment 部分，如果没有则返回 null
 */
fun String.getFileFragment(): String? {
    return if (Uri.parse(this).scheme == "file" && this.contains("#")) {
        this.substringAfter("#")
    } else null
}

/**
 * Adds the new WebView as a child of the requesting view and always reports the window as created
 * by returning true.
 */
fun handleCreateWindow(
    view: WebView,
    isUserGesture: Boolean,
    isRedirect: Boolean,
    resultMsg: Message?
): Boolean {
    val context = view.context
    val originUrl = view.url
    val webView = WebView(context)

    // 设置 WebView 的新窗口
    view.addView(webView)
    // 获取 WebView 的 WebViewTransport 对象
    val transport = resultMsg?.obj as? WebView.WebViewTransport
    // The transport must carry the new WebView before sendToTarget, so the engine receives the
    // window it should load into.
    transport?.webView = webView


    // 发送消息通知 WebView 新窗口已创建
    resultMsg?.sendToTarget()

    // 设置 WebViewClient 以拦截新窗口中的页面跳转
    webView.webViewClient = object : WebViewClient() {


        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            // originUrl is captured when the window is created, so every dispatch from the child
            // reports the opener's URL at that moment.
            return DeepLinkUtil.dispatchUrl(context, url, true, false, originUrl)
        }
    }

    return true
}

fun resolveUrl(url: String): String {
    val scheme = Uri.parse(url).scheme
    // 判断是否是完整URL
    return if (scheme.isNullOrBlank()) {
        // A scheme that is null or blank marks a route path rather than a full URL.
        buildRouteUrl(url).withFileScheme()
    } else {
        url
    }
}

fun getLoadingUrl(): String {
    return resolveUrl("/loading")
}

fun getBaseUrl(): String? {
    return AppInjector.appComponent.h5Manager().getIndexPageUrl()
}

fun isFileUrl(url: String?): Boolean {
    return url?.toUri()?.scheme == "file"
}

fun buildRouteUrl(url: String): String {
    val baseUrl = getBaseUrl()
    return when {
        baseUrl == null -> url
        url.startsWith(baseUrl) -> url
        url.startsWith("/") -> "${baseUrl}#${url}"
        url.startsWith("#") -> "${baseUrl}${url}"
        else -> "${baseUrl}#/${url}"
    }
}

/**
 * 构建跳转脚本
 */
fun buildRedirectScript(path: String, param: String? = null): String {
    // For example, path "/a" with no param gives
    // "javascript:window.MelrefenAppUtils.redirect('/a')".
    return if (param != null) {
        "javascript:window.MelrefenAppUtils.redirect('${path.escapeJsString()}','${param.escapeJsString()}')"
    } else {
        "javascript:window.MelrefenAppUtils.redirect('${path.escapeJsString()}')"
    }
}

/** 转义 JS 单引号字符串中的特殊字符 */
private fun String.escapeJsString(): String {
    // Backslashes are doubled first, so the backslashes added for quotes and newlines are not
    // doubled again. For example, "it's" becomes "it\'s".
    return replace("\\", "\\\\")
        .replace("'", "\\'")
        .replace("\n", "\\n")
        .replace("\r", "\\r")
}

fun getLoadingRedirectScript(): String? {
    // Always returns a script, even though the return type is nullable.
    return buildRedirectScript("/loading")
}

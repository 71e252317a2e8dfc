package com.melrefen.airlines.data.common

import com.zalnolia.hnairlib.util.HttpRequestRsaFieldEncrypt
import com.zalnolia.hnairlib.util.Md5Util
import java.util.Locale
import okhttp3.Request

fun computeAppStamp(
    request: Request,
    appKey: String,
): String? {
    // A request without an melrefenSign query parameter gets no stamp.
    val melrefenSign = request.url.queryParameter("melrefenSign") ?: return null
    // For example, melrefenSign "abc" and appKey "k" give "AD_abc_k".
    val appString = "AD_" + melrefenSign + "_" + appKey
    val md5String = Md5Util.md5(appString).lowercase(Locale.ROOT)
    return HttpRequestRsaFieldEncrypt.encryptFieldValue(md5String)
}

fun addAppStamp(
    request: Request,
    appKey: String,
): Request {
    var req: Request = request
    // Any failure while computing the stamp returns the request unchanged, without the header.
    try {
        val appStamp = computeAppStamp(req, appKey)
        if (appStamp != null) {
            req = req.newBuilder().addHeader("AppStamp", appStamp).build()
        }
    } catch (e: Exception) {
    }
    return req
}

package com.melrefen.airlines.repo.common

import com.melrefen.airlines.api.BasePath
import okhttp3.Request
import retrofit2.Invocation

/**
 * Puts the service prefix in front of the path of an app API request: the value of the Retrofit
 * method's [BasePath] (e.g. "/appum", "/apppassenger"), or "/mapp" when the method has none. A
 * request without a Retrofit invocation (not made through a service interface) is returned as it
 * is, as is one whose path already starts with the prefix.
 */
fun Request.rebuildRequestPath(): Request {
    val invocation = tag(Invocation::class.java) ?: return this
    val prefix = invocation.method().getAnnotation(BasePath::class.java)?.value ?: "/mapp"
    val path = url.encodedPath
    if (prefix.isEmpty() || path == prefix || path.startsWith("$prefix/")) {
        return this
    }
    val newUrl = url.newBuilder().encodedPath(prefix.trimEnd('/') + path).build()
    return newBuilder().url(newUrl).build()
}

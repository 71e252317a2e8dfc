/*
 * Builds the JSON strings returned to JS by wrapping ApiResponse constructors and serializing them
 * with GsonWrap. success and the two error factories each return a finished string, not an object.
 * runtimeError is the error form the plugin entry points use when a call is refused.
 */
package com.melrefen.airlines.h5.plugin.base

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.wrap.GsonWrap

class H5Response<D> : ApiResponse<D> {
    companion object {
        @JvmStatic
        fun <D> success(data: D): String {
            return GsonWrap.toJson(H5Response<D>(data))
        }

        @JvmStatic
        @JvmOverloads
        fun error(errorCode: String = "", message: String): String {
            return GsonWrap.toJson(H5Response<Any>(errorCode, message))
        }

        @JvmStatic
        @JvmOverloads
        fun <D> error(errorCode: String = "", message: String, d: D): String {
            // Goes through the four-argument constructor, so success is always false here.
            return GsonWrap.toJson(H5Response(false, errorCode, message, d))
        }

        @JvmStatic
        fun runtimeError(msg: String) = error("CDV0001", msg)
    }

    constructor(data: D) : super(data)

    constructor(errorCode: String, msg: String) : super(errorCode, msg)

    constructor(success: Boolean, errorCode: String?, msg: String?, data: D) : super(
        success,
        errorCode!!,
        msg,
        data
    )

}

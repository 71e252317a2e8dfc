/*
 * Shapes plugin replies as ApiResponse objects. The companion helpers build a response and
 * serialize it with GsonWrap into the JSON string that plugins return or pass to callbacks. The
 * error overloads differ only in whether they carry an error code and data.
 */
package com.zalnolia.melrefen.cordova.plugin.base

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.wrap.GsonWrap

class H5Response<D> : ApiResponse<D> {

    companion object {

        @JvmStatic
        fun <D> success(data: D): String {
            // Wraps data with the success constructor before serializing.
            return with(H5Response(data)) { GsonWrap.toJsonWithOptions(this, false) }
        }

        @JvmStatic
        fun runtimeError(errorMsg: String): String {
            // CDV0001 marks runtime errors, for example a call made while the WebView is in the
            // background.
            return error("CDV0001", errorMsg)
        }

        @JvmStatic
        fun error(errorCode: String, errorMsg: String): String {
            return with(H5Response<Any>(errorCode, errorMsg)) { GsonWrap.toJsonWithOptions(this, false) }
        }

        @JvmStatic
        fun <D> error(errorCode: String, errorMsg: String, data: D): String {
            return with(H5Response(false, errorCode, errorMsg, data)) { GsonWrap.toJsonWithOptions(this, false) }
        }

        @JvmStatic
        fun error(errorMsg: String): String {
            // Uses an empty error code.
            return error("", errorMsg)
        }

        @JvmStatic
        fun <D> error(errorMsg: String, data: D): String {
            return error("", errorMsg, data)
        }
    }


    /**
     * 默认响应: 成功
     */
    constructor(data: D) : super(data)

    /**
     * 默认响应: 失败
     */
    constructor(errorCode: String, errorMsg: String) : super(errorCode, errorMsg)

    /**
     * Lets an error response also carry data, with success given explicitly.
     */
    constructor(
        success: Boolean, errorCode: String, errorMsg: String,
        data: D
    ) : super(success, errorCode, errorMsg, data)
}

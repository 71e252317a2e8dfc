/*
 * Exposes key/value storage actions backed by H5Cache. The async and sync paths turn the request
 * into the same one-entry args array from its "key" and "value" fields. Both then dispatch on the
 * same six action names. The async path sends its response through the CallbackContext, and the
 * sync path returns it as a string. Any other action name gets a "don't support" error.
 */
package com.melrefen.airlines.h5.mpplugin.plugin

import com.melrefen.airlines.h5.internal.H5Cache
import com.melrefen.airlines.h5.plugin.base.H5Response
import org.apache.cordova.CallbackContext
import org.json.JSONArray
import org.json.JSONObject

open class KeyValueStorePlugin : BasePlugin() {
    /**
     * optString gives "" for a missing field, so {"key":"a"} becomes [{"key":"a","value":""}]. If
     * building the entry fails, runCatching leaves the array empty.
     */
    private fun getArgs(json: JSONObject): JSONArray {
        val key = json.optString("key")
        val value = json.optString("value")
        return JSONArray().apply {
            runCatching {
                put(
                    JSONObject().apply {
                        put("key", key)
                        put("value", value)
                    },
                )
            }
        }
    }

    /**
     * Maps a storage call's Boolean result to a response: for example, a false from setValue gives
     * the error message "setValue execute error".
     */
    private fun toResponse(
        ok: Boolean,
        action: String,
    ) = if (ok) {
        H5Response.success("$action execute succeed")
    } else {
        H5Response.error(message = "$action execute error")
    }

    @Suppress("SameParameterValue")
    override fun onHandleAsyncCall(
        action: String,
        json: JSONObject,
        context: CallbackContext,
    ) {
        // The args array is built for every action, including getAll, getAllKey and cleanCache,
        // which do not use it.
        val args = getArgs(json)
        when (action) {
            ACTION_SET_VALUE -> {
                // The toResponse body goes through success() even when it is an error response, so
                // callers must check the body, not the callback channel.
                context.success(toResponse(H5Cache.saveAll(args), action))
            }

            ACTION_FETCH_VALUE -> {
                // If H5Cache finds no value for the key, the caller receives a "not found" error
                // through error().
                val fetched = H5Cache.getFirstValue(array = args)
                if (fetched != null) {
                    context.success(H5Response.success(mapOf("result" to fetched)))
                } else {
                    context.error(H5Response.error(message = "$action not found error"))
                }
            }

            ACTION_GET_ALL -> {
                val all = H5Cache.getAll()
                if (all != null) {
                    context.success(H5Response.success(mapOf("result" to all)))
                } else {
                    context.error(H5Response.error(message = "$action execute error"))
                }
            }

            ACTION_GET_ALL_KEY -> {
                // The keys are returned under "result" without any check, unlike getAll, which
                // checks for a null result.
                context.success(H5Response.success(mapOf("result" to H5Cache.getKeys())))
            }

            ACTION_REMOVE_KEY -> {
                context.success(toResponse(H5Cache.removeAll(array = args), action))
            }

            ACTION_CLEAN_CACHE -> {
                context.success(toResponse(H5Cache.clear(), action))
            }

            else -> {
                context.error(H5Response.error(message = "$action don't support"))
            }
        }
    }

    override fun onHandleCall(
        action: String,
        json: JSONObject,
    ): String {
        // Same args and action mapping as the async path, but each branch returns the response
        // string directly.
        val args = getArgs(json)
        when (action) {
            ACTION_SET_VALUE -> {
                return toResponse(H5Cache.saveAll(args), action)
            }

            ACTION_FETCH_VALUE -> {
                val fetched = H5Cache.getFirstValue(array = args)
                return if (fetched != null) {
                    H5Response.success(mapOf("result" to fetched))
                } else {
                    H5Response.error(message = "$action not found error")
                }
            }

            ACTION_GET_ALL -> {
                val all = H5Cache.getAll()
                return if (all != null) {
                    H5Response.success(mapOf("result" to all))
                } else {
                    H5Response.error(message = "$action execute error")
                }
            }

            ACTION_GET_ALL_KEY -> {
                return H5Response.success(mapOf("result" to H5Cache.getKeys()))
            }

            ACTION_REMOVE_KEY -> {
                return toResponse(H5Cache.removeAll(array = args), action)
            }

            ACTION_CLEAN_CACHE -> {
                return toResponse(H5Cache.clear(), action)
            }

            else -> {
                return H5Response.error(message = "$action don't support")
            }
        }
    }

    companion object {
        const val SPFS_NATIVE_CACHE_NAME = "Cordova.KeyValueStorePlugin"
        private const val ACTION_SET_VALUE = "setValue"
        private const val ACTION_FETCH_VALUE = "fetchValue"
        private const val ACTION_GET_ALL = "getAll"
        private const val ACTION_GET_ALL_KEY = "getAllKey"
        private const val ACTION_REMOVE_KEY = "removeKey"
        private const val ACTION_CLEAN_CACHE = "cleanCache"
    }
}

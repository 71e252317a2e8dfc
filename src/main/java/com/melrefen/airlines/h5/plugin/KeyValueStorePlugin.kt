/*
 * Exposes H5Cache to web pages as a key-value store: handleAction maps six action names onto
 * H5Cache calls and wraps each result in an H5Response string. The args array is passed to H5Cache
 * untouched, so H5Cache decides how keys and values are read from it.
 */
package com.melrefen.airlines.h5.plugin

import com.melrefen.airlines.h5.internal.H5Cache
import com.melrefen.airlines.h5.plugin.base.BasePlugin
import com.melrefen.airlines.h5.plugin.base.H5Response
import org.json.JSONArray

/**
 * 组件：key-v对存储
 */
open class KeyValueStorePlugin : BasePlugin() {
    companion object {
        const val SPFS_NATIVE_CACHE_NAME = "Cordova.KeyValueStorePlugin"
        private const val ACTION_SET_VALUE = "setValue"
        private const val ACTION_CLEAN_CACHE = "cleanCache"
        private const val ACTION_GET_ALL = "getAll"
        private const val ACTION_GET_ALL_KEY = "getAllKey"
        private const val ACTION_FETCH_VALUE = "fetchValue"
        private const val ACTION_REMOVE_KEY = "removeKey"
    }

    /**
     * Calls are handled synchronously; subclasses can override this entry point, but the dispatch
     * itself is private.
     */
    override fun onHandleCall(action: String, args: JSONArray): String {
        return handleAction(action, args)
    }


    private fun handleAction(action: String, args: JSONArray): String {
        return when (action) {
            ACTION_GET_ALL -> {
                val result = H5Cache.getAll()
                // Null is the only failure signal from getAll; an empty result is still a success.
                if (result != null) {
                    H5Response.success(mapOf("result" to result))
                } else {
                    H5Response.error(message = "$action execute error")
                }
            }

            ACTION_CLEAN_CACHE -> {
                val isSuccess = H5Cache.clear()
                toResponse(isSuccess, action)
            }

            ACTION_GET_ALL_KEY -> {
                val result = H5Cache.getKeys()
                // getKeys is not null-checked, so this branch always answers success.
                H5Response.success(mapOf("result" to result))
            }

            ACTION_FETCH_VALUE -> {
                // Only null counts as not found, and it gets its own message, separate from the
                // execute error.
                val result = H5Cache.getFirstValue(args)
                if (result != null) {
                    H5Response.success(mapOf("result" to result))
                } else {
                    H5Response.error(message = "$action not found error")
                }
            }

            ACTION_REMOVE_KEY -> {
                val isSuccess = H5Cache.removeAll(args)
                toResponse(isSuccess, action)
            }

            ACTION_SET_VALUE -> {
                val isSuccess = H5Cache.saveAll(args)
                toResponse(isSuccess, action)
            }

            else -> {
                // An unknown action gets an error that names the action in its message.
                H5Response.error(message = "$action don't support")
            }
        }
    }


    /**
     * Used by the three mutating actions. Success carries a plain message string rather than a
     * data map, so setValue yields "setValue execute succeed". Failure uses the same execute error
     * text as getAll.
     */
    private fun toResponse(isSuccess: Boolean, action: String): String {
        return if (isSuccess) {
            H5Response.success("$action execute succeed")
        } else {
            H5Response.error(message = "$action execute error")
        }
    }
}

/*
 * Serves H5 key-value storage actions from Cordova calls by delegating to H5Cache and encoding
 * each outcome as an H5Response string. onHandleCall forwards to handleAction, which matches the
 * action name. Read actions return data under a "result" key. Mutating actions pass the cache's
 * boolean through toResponse. Unrecognised action names produce an error message that names the
 * action.
 */
package com.zalnolia.melrefen.cordova.plugin

import com.melrefen.airlines.h5.internal.H5Cache
import com.zalnolia.melrefen.cordova.plugin.base.BasePlugin
import com.zalnolia.melrefen.cordova.plugin.base.H5Response
import org.json.JSONArray

open class KeyValueStorePlugin : BasePlugin() {

    companion object {
        const val SPFS_NATIVE_CACHE_NAME = "Cordova.KeyValueStorePlugin"
        private const val ACTION_SET_VALUE = "setValue"
        private const val ACTION_FETCH_VALUE = "fetchValue"
        private const val ACTION_CLEAN_CACHE = "cleanCache"
        private const val ACTION_GET_ALL_KEY = "getAllKey"
        private const val ACTION_REMOVE_KEY = "removeKey"
        private const val ACTION_GET_ALL = "getAll"
    }

    override fun onHandleCall(action: String, args: JSONArray): String {
        return handleAction(action, args)
    }

    private fun handleAction(action: String, args: JSONArray): String {
        return when (action) {
            ACTION_GET_ALL -> {
                val result = H5Cache.getAll()
                // A null from getAll is reported as an execute error, not as an empty result.
                if (result != null) {
                    H5Response.success(mapOf("result" to result))
                } else {
                    H5Response.error(errorMsg = "$action execute error")
                }
            }
            ACTION_CLEAN_CACHE -> {
                toResponse(H5Cache.clear(), action)
            }
            ACTION_GET_ALL_KEY -> {
                // Keys are returned as given, with no null check.
                H5Response.success(mapOf("result" to H5Cache.getKeys()))
            }
            ACTION_FETCH_VALUE -> {
                val fetchVal = H5Cache.getFirstValue(args)
                // Only null counts as not found, so an empty stored value still succeeds.
                if (fetchVal != null) {
                    H5Response.success(mapOf("result" to fetchVal))
                } else {
                    H5Response.error(errorMsg = "$action not found error")
                }
            }
            ACTION_REMOVE_KEY -> {
                toResponse(H5Cache.removeAll(args), action)
            }
            ACTION_SET_VALUE -> {
                toResponse(H5Cache.saveAll(args), action)
            }

            else -> {
                // Covers any action string not listed in the companion constants.
                H5Response.error(errorMsg = "$action don't support")
            }
        }
    }

    /**
     * Maps a cache call's boolean to a success or error message that includes the action name.
     */
    private fun toResponse(boolean: Boolean, action: String): String {
        return if (boolean) {
            H5Response.success("$action execute succeed")
        } else {
            H5Response.error(errorMsg = "$action execute error")
        }
    }
}

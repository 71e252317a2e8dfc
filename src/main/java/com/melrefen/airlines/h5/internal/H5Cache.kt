/*
 * Stores H5 key-value pairs in one SharedPreferences file named Cordova.KeyValueStorePlugin,
 * taking batches as JSON arrays of objects with key and value. Reads first ask an in-memory
 * provider registered for the key and fall back to the stored string. Saving the login user data
 * key also hands its value to the user manager. The top-level extensions parse array elements
 * leniently, turning blank or malformed entries into null so the batch loops skip them.
 */
package com.melrefen.airlines.h5.internal

import android.text.TextUtils
import com.melrefen.airlines.di.AppInjector
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object H5Cache {
    private val application = AppHelper.getApplication()

    fun saveValue(key: String, value: String): Boolean {
        return SharedPreferencesUtil.putString(application, "Cordova.KeyValueStorePlugin", key, value, true)
    }

    fun saveAll(array: JSONArray): Boolean {
        var success = true
        array.forEachJson {
            // Uses and rather than &&, so later items are still saved after a failure; the result
            // is false if any item failed.
            success = success and saveItem(it)
        }
        return success
    }

    private fun saveItem(json: JSONObject): Boolean {
        val key = json.optString("key")
        val value = json.optString("value")
        // An empty key saves nothing and counts as a failure for saveAll.
        if (!TextUtils.isEmpty(key)) {
            //保存登录用户数据
            if ("hna_cache_login_user_data" == key) {
                AppInjector.userManager.saveLoginInfo(value)
            }
            return saveValue(key, value)
        }
        return false
    }

    fun clear(): Boolean {
        return SharedPreferencesUtil.clear(application, "Cordova.KeyValueStorePlugin")
    }

    fun getFirstValue(array: JSONArray): String? {
        // Null when the array is empty, its first element is not a JSON object, or that object's
        // key is blank.
        return array.firstJson()?.getKey()?.let { getValue(it) }
    }

    fun getValue(key: String): String? {
        // A registered provider wins over the stored string: a key with a provider returns the
        // provider's current text even if another value was saved under it.
        return getProvider(key)?.invoke()
            ?: SharedPreferencesUtil.getString(application, "Cordova.KeyValueStorePlugin", key, true)
    }

    private fun getKey(json: JSONObject): String? =
        json.optString("key").let {//type:String
            it.nullIfBlank()
        }

    fun getAll(): Map<String, *> {
        return SharedPreferencesUtil.getAll(application, "Cordova.KeyValueStorePlugin", true)
    }

    fun getKeys(): List<*> {
        return SharedPreferencesUtil.getKeys(application, "Cordova.KeyValueStorePlugin") ?: emptyList<Any?>()
    }

    fun remove(key: String): Boolean {
        return SharedPreferencesUtil.remove(application, "Cordova.KeyValueStorePlugin", key)
    }

    fun removeAll(array: JSONArray): Boolean {
        var success = true
        array.forEachJson {
            success = success and removeItem(it)
        }
        return success
    }

    private fun removeItem(json: JSONObject): Boolean {
        return json.getKey()?.let { remove(it) } ?: false
    }

    private val providers = mutableMapOf<String, () -> String>()
    fun getProvider(key: String): (() -> String)? = providers[key]
    fun registerProvider(key: String, provider: () -> String) {
        providers[key] = provider
    }
}

fun JSONArray.forEachJson(handler: (JSONObject) -> Unit) {
    val len = length()
    (0 until len).forEach {
        this.getJson(it)?.apply {
            handler(this)
        }
    }
}

fun JSONArray.firstJson(): JSONObject? = this.getJson(0)

fun JSONArray.getJson(index: Int): JSONObject? {
    return try {
        // Elements are read as text and then parsed, so both nested objects and JSON strings work;
        // blank or unparseable elements give null.
        optString(index).nullIfBlank()?.let { JSONObject(it) }
    } catch (e: JSONException) {
        null
    }
}

fun JSONObject.getKey(): String? = optString("key").nullIfBlank()
fun JSONObject.getValue(): String? = optString("value")

/**
 * Whitespace-only text such as "  " also becomes null.
 */
fun String.nullIfBlank() = if (isBlank()) null else this

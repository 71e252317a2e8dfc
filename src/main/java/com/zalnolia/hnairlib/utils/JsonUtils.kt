/*
 * Holds a shared Gson that leaves <, > and & unescaped, and turns a JSONObject into an
 * insertion-ordered map of only its string-valued entries.
 */
package com.zalnolia.hnairlib.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

object JsonUtils {
    val gson: Gson = GsonBuilder()
        .disableHtmlEscaping() // 关闭 HTML 转义
        .create()

    // 仅保留值为字符串的键值对
    fun JSONObject.toStringMap(): Map<String, String> = keys()
        .asSequence()
        .map { key -> key to opt(key) }
        .mapNotNull { (key, value) -> (value as? String)?.let { key to it } }
        .toMap(LinkedHashMap())
}

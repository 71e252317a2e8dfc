/*
 * Parses display tag JSON into a list, and gives an empty list instead of null for missing, null
 * or malformed input.
 */
package com.melrefen.airlines.data.repo.user

import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.data.model.user.UserTag

/**
 * 反序列化用户标签
 */
internal fun UserLocalDataSource.parseUserShowTags(tagsJson: String?): List<UserTag> {
    if (tagsJson == null) return emptyList()

    return kotlin.runCatching {
        // TypeToken keeps the List element type, which erasure would otherwise lose.
        gson.fromJson<List<UserTag>>(tagsJson, object : TypeToken<List<UserTag>>() {}.type) ?: emptyList()
    }.getOrDefault(emptyList())
}

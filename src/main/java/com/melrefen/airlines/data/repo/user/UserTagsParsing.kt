/*
 * Splits the stored tag string on "_|_" and wraps each piece as a UserTag.
 */
package com.melrefen.airlines.data.repo.user

import com.melrefen.airlines.data.model.user.UserTag

/**
 * 反序列化用户标签
 */
internal fun parseUserTags(userTagsString: String?): List<UserTag>? {
    val s = userTagsString ?: return null

    return kotlin.runCatching {
        // For example, "a_|_b" gives tags a and b.
        s.split("_|_")
            .map { UserTag(it) }
    }.getOrNull()
}

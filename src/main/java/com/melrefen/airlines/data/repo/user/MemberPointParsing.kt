/*
 * Turns stored member point JSON back into a MemberPoint, or null.
 */
package com.melrefen.airlines.data.repo.user

import com.melrefen.airlines.data.model.user.MemberPoint

/**
 * 反序列化会员积分
 */
internal fun UserLocalDataSource.parseMemberPoint(json: String?): MemberPoint? {
    json ?: return null

    // Malformed JSON gives null instead of throwing.
    return kotlin.runCatching {
        gson.fromJson(json, MemberPoint::class.java)
    }.getOrNull()
}

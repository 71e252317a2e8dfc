/*
 * Copies a user tag's code and name into a new UserTag.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.data.model.user.UserTag as ApiUserTag
import com.melrefen.airlines.data.model.user.UserTag

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserTagMapper @Inject constructor() : Mapper<ApiUserTag, UserTag> {
    override suspend fun map(value: ApiUserTag): UserTag {
        // The non-null assertion throws NullPointerException when code is null.
        return UserTag(code = value.code!!, name = value.name)
    }
}

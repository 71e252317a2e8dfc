package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.user.UserTag as ApiUserTag
import com.melrefen.airlines.data.model.user.UserTag

import javax.inject.Singleton

@Singleton
class UserTagMapper : Mapper<ApiUserTag, UserTag> {
    override suspend fun map(value: ApiUserTag): UserTag {
        // code must be non-null, because !! throws NullPointerException when it is missing; name
        // may be null.
        return UserTag(code = value.code!!, name = value.name)
    }
}

/*
 * Three scopes of user information: profile only, FFP only, or full.
 */
package com.melrefen.airlines.data.model.user

enum class UserInfoScope {
    PROFILE_ONLY,

    FFP_ONLY,

    FULL,
}

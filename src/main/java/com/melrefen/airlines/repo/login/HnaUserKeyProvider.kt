/*
 * Builds the current UserKey from the login data source on each read: an empty key when the token
 * is null or blank, otherwise the token, user code and tags.
 */
package com.melrefen.airlines.repo.login

import userkey.UserKey
import keyprovider.UserKeyProvider

/**
 * [UserKey]提取者
 */
class HnaUserKeyProvider(
    private val loginLocalDataSource: LoginLocalDataSource,
) : UserKeyProvider {

    override val userKey: UserKey
        get() = if (loginLocalDataSource.token.isNullOrBlank()) {
            UserKey.empty()
        } else {
            UserKey(
                loginLocalDataSource.token,
                loginLocalDataSource.userCode,
                loginLocalDataSource.userTags,
            )
        }
}

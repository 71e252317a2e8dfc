/*
 * Builds the current user's key from the cached auth state, falling back to UserKey.EMPTY when
 * there is no auth or its token is blank.
 */
package com.melrefen.airlines.data.repo.user

import com.melrefen.airlines.data.model.user.UserKey
import com.melrefen.airlines.data.repo.auth.AuthRepo
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class HnaUserKeyProvider @Inject constructor(
    private val authRepo: AuthRepo,
    private val userRepo: UserRepo
) : UserKeyProvider {
    override fun provideUserKey(): UserKey {
        val auth = authRepo.getCacheAuthState()
        val page = auth?.token?.takeIf { it.isNotBlank() }?.let {
            UserKey(
                token = it,
                userCode = auth.userCode?.takeIf {
                    it.isNotBlank()
                } ?: auth.userId,
                tags = userRepo.userTags,
            )
        }
        return page ?: UserKey.EMPTY
    }
}

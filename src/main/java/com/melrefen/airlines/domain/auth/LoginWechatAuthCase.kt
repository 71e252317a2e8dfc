/*
 * Exposes the repository's SMS-code observation for the given code as a Flow.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.data.common.asFlow
import com.melrefen.airlines.data.repo.auth.AuthRepo
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/**
 * 微信授权登录
 */
class LoginWechatAuthCase @Inject constructor(
    private val repo: AuthRepo,
) {
    /**
     * The element type is left as a star projection.
     */
    fun wechatAuth(code: String): Flow<*> {
        return repo.observeSmsCode(code).asFlow()
    }
}

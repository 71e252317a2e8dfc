/*
 * Exposes the repository's verification-code observation for a mobile number as a Flow.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.data.common.asFlow
import com.melrefen.airlines.data.repo.auth.AuthRepo
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/**
 * 校验手机验证码
 */
class LoginVerifyCodeCase @Inject constructor(
    private val repo: AuthRepo,
) {
    /**
     * The element type is left as a star projection.
     */
    fun verifyCode(mobile: String): Flow<*> {
        return repo.observeVerifyCode(mobile).asFlow()
    }
}

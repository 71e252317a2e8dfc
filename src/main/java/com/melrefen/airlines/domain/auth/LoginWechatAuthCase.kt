package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.data.common.asFlow
import com.melrefen.airlines.data.repo.auth.AuthRepo
import kotlinx.coroutines.flow.Flow

/**
 * 微信授权登录
 */
class LoginWechatAuthCase(
    private val repo: AuthRepo,
) {
    /**
     * Returns an untyped flow; callers cannot read a typed result without casting.
     */
    fun wechatAuth(code: String): Flow<*> {
        return repo.observeSmsCode(code).asFlow()
    }
}

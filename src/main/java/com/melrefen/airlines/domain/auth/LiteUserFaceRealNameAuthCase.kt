/*
 * Runs the face-based real-name authentication for a lite user on the IO dispatcher. When the
 * response carries login info, it is turned into a login user, saved through AuthRepo and passed
 * to LoginResultCase. The raw response is returned either way.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.mappers.LoginUserMapper
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.model.liteuser.LiteUserAuthInfoResponse
import com.melrefen.airlines.repo.user.LiteUserFaceRealNameAuthRepo
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * 精简用户人脸认证并升级当前用户信息
 */
class LiteUserFaceRealNameAuthCase @Inject constructor(
    private val repo: LiteUserFaceRealNameAuthRepo,
    private val loginResultCase: LoginResultCase,
    private val authRepo: AuthRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<LiteUserFaceRealNameAuthCase.Params, LiteUserAuthInfoResponse>() {

    data class Params(
        val password: String?,
        val checkToken: String,
    )

    override suspend fun doWork(params: Params): LiteUserAuthInfoResponse {
        return withContext(dispatcherProvider.io) {
            val result = repo.liteUserFaceRealNameAuth(params.password, params.checkToken)
            // When loginInfo is null, nothing is saved or reported, and the response is still
            // returned unchanged.
            result.loginInfo?.run {
                val user = LoginUserMapper.toLoginUser(this)
                // Sets time to the current epoch milliseconds as a string after mapping, so the
                // copied user gets the stamped info through apiUserLoginInfo.
                time = System.currentTimeMillis().toString()
                user.copy(apiUserLoginInfo = this).also {
                    // The user is saved before loginResultCase runs, so the stored user exists by
                    // the time the result handling is invoked.
                    authRepo.saveLoginUser(it)
                    loginResultCase(it)
                }
            }
            return@withContext result
        }
    }

}

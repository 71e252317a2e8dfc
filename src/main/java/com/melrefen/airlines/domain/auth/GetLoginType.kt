/*
 * Resolves the login type, preferring the locally stored value over the one held by
 * LoginSyncH5Case.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.user.UserLocalDataSource
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject
import kotlinx.coroutines.withContext

/**
 * 获取登录方式
 */
class GetLoginType @Inject constructor(
    private val localDataSource: UserLocalDataSource,
    private val loginSyncH5Case: LoginSyncH5Case,
    private val dispatchers: CoroutinesDispatcherProvider,
) : ResultUseCase<Unit, String>() {
    override suspend fun doWork(params: Unit): String =
        withContext(dispatchers.computation()) {
            val localLoginType = localDataSource.getLoginType()
            // Falls back only when the local value is null, not when it is empty; if both are null
            // the result is an empty string.
            localLoginType ?: loginSyncH5Case.loginType.orEmpty()
        }
}

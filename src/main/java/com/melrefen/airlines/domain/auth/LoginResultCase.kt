/*
 * Runs the follow-up work for a newly obtained LoginUser on the IO dispatcher. It first syncs the
 * web cache when server login info is present, then binds the push alias and sets the analytics
 * user id, both from userId.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.auth.LoginUser
import com.melrefen.airlines.domain.UseCase
import com.melrefen.airlines.push.IPushManager
import com.melrefen.apm.analytics.ApmAnalytics
import javax.inject.Inject
import kotlinx.coroutines.withContext

class LoginResultCase @Inject constructor(
  private val loginSyncH5Case: LoginSyncH5Case,
  private val apmAnalytics: ApmAnalytics,
  private val pushManager: IPushManager,
  private val dispatcherProvider: CoroutinesDispatcherProvider,
) : UseCase<LoginUser>() {

  override suspend fun execute(params: LoginUser) {
    withContext(dispatcherProvider.io()) {
      // When apiUserLoginInfo is null the cache sync is skipped, but push binding and analytics
      // still run.
      params.apiUserLoginInfo?.let {
        loginSyncH5Case.executeAndAwait(LoginSyncH5Case.Params(it, params.loginType))
      }
      pushManager.bindAlias(params.userId)
      apmAnalytics.setUserId(params.userId)
    }
  }
}

/*
 * Performs a quick login and runs the post-login steps before handing back the user. doWork
 * switches to the IO dispatcher, gets a LoginUser from AuthRepo.quickLogin using the Params
 * fields, passes it to LoginResultCase, and returns it only after that call comes back.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.auth.LoginUser
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.withContext
import javax.inject.Inject

class LoginQuickCase @Inject constructor(
  private val authRepo: AuthRepo,
  private val loginResultCase: LoginResultCase,
  private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<LoginQuickCase.Params, LoginUser>() {

  override suspend fun doWork(params: Params): LoginUser = withContext(dispatcherProvider.io()) {
    // If quickLogin throws, the post-login steps never run and the exception reaches the caller.
    val loginResult = authRepo.quickLogin(
      mobile = params.account,
      vCode = params.verifyCode,
      cert = params.toBind,
      openId = params.openid,
      source = params.source
    )
    loginResultCase.executeAndAwait(loginResult)
    return@withContext loginResult
  }

  /**
   * toBind is sent to the repository as cert, and account as mobile.
   */
  data class Params(
      val account: String,
      val verifyCode: String,
      val toBind: String?,
      val openid: String?,
      val source: Source?
  )
}

/*
 * Exposes the CMS entries stored under the "mallService" key as a Flow, and starts collecting that
 * config again after each login status change.
 */
package com.melrefen.airlines.domain.user

import android.content.Context
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.user.UserManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class UserServiceCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val userManager: UserManager,
    private val cmsManager: CmsManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ObserveUseCase<Unit, List<CmsInfo>>() {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun createObservable(input: Unit): Flow<List<CmsInfo>> {
        // transformLatest cancels the previous configFlow collection on each new login status and
        // emits everything from a fresh one. The status value itself is never read.
        return userManager.loginStatusFlow.transformLatest {
            emitAll(cmsManager.configFlow("mallService"))
        }.flowOn(dispatcherProvider.io)
    }

}

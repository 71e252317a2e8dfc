/*
 * Streams the CMS entries of the "newMoreList" config. The stream starts again each time the login
 * status flow emits, so the list can differ between logged-in and logged-out users.
 */
package com.melrefen.airlines.domain.config

import android.content.Context
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.user.UserManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * 登录状态变化时重新获取配置列表
 */
class ConfigServiceCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val userManager: UserManager,
    private val cmsManager: CmsManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ObserveUseCase<Unit, List<CmsInfo>>() {

    override fun createObservable(param: Unit): Flow<List<CmsInfo>> {
        // transformLatest cancels the config collection started for an older status as soon as a
        // new one arrives. The status value itself is never read; it only triggers a new fetch.
        return userManager.loginStatusFlow.transformLatest {
            emitAll(cmsManager.configFlow(cmsName = "newMoreList"))
        }.flowOn(dispatcherProvider.io())
    }
}

/*
 * Builds the home recent-services list by matching each stored service key against the
 * "newMoreList" CMS entries that isAllServicesCard accepts. The work runs on the io dispatcher,
 * and the list is rebuilt when either the config or the stored keys change.
 */
package com.melrefen.airlines.domain.config

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import javax.inject.Inject

/**
 * 首页： 快捷服务 动态观察
 */
class ObserveRecentServicesCase @Inject constructor(
    private val cmsManager: CmsManager,
    private val preferencesDataStore: AppPreferencesDataStore,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ObserveUseCase<Unit, List<CmsInfo>>() {

    override fun createObservable(params: Unit): Flow<List<CmsInfo>> {
        return cmsManager.configFlow("newMoreList")
            .combine(preferencesDataStore.recentServiceKeysFlow) { it, keysList ->
                buildList {
                    // Output follows the stored key order, not the CMS order. A key with no
                    // matching card is skipped, and each key takes only the first card whose value
                    // matches.
                    keysList.forEach { key ->
                        it.filter { info -> isAllServicesCard(info) }
                            .find { item -> item.valueOrEmpty() == key }?.also { item ->
                                add(item)
                            }
                    }
                }
            }.flowOn(dispatcherProvider.io)
    }
}

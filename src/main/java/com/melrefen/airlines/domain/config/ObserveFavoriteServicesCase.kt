/*
 * Turns the user's saved favorite service keys into the matching all-services cards of the
 * "newMoreList" CMS config. The result is recomputed on the computation dispatcher whenever the
 * login status, that config or the saved keys change.
 */
package com.melrefen.airlines.domain.config

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.user.UserManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import javax.inject.Inject

// 服务筛选标准
class ObserveFavoriteServicesCase @Inject constructor(
    private val userManager: UserManager,
    private val cmsManager: CmsManager,
    private val appPreferencesDataStore: AppPreferencesDataStore,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider
) : ObserveUseCase<Unit, List<CmsInfo>>() {

    override fun createObservable(params: Unit): Flow<List<CmsInfo>> {
        // The result follows the saved key order; a key with no matching card is dropped, and a
        // key saved twice yields its card twice.
        return combine(
            userManager.loginStatusFlow,
            cmsManager.configFlow("newMoreList"),
            appPreferencesDataStore.favoriteServiceKeysFlow,
            transform = { _, cmsList, favoriteServiceKeys ->
                favoriteServiceKeys.mapNotNull { key ->
                    cmsList.firstOrNull { isAllServicesCard(it) && it.valueOrEmpty() == key }
                }
            }).flowOn(coroutinesDispatcherProvider.computation())
    }

}

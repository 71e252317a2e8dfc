/*
 * Turns a list of CMS service entries into string keys and hands them to the app preferences store
 * as the favorite services, doing the work on the io dispatcher. Callers wrap the entries in
 * Params and run the case through UseCase.
 */
package com.melrefen.airlines.domain.config

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore
import com.melrefen.airlines.domain.UseCase
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.withContext
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class UpdateFavoriteServicesCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferencesStore: AppPreferencesDataStore,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : UseCase<UpdateFavoriteServicesCase.Params>() {

    override suspend fun execute(params: Params) {
        withContext(dispatcherProvider.io) {
            // The keys keep the order and any duplicates of items, and an empty items list
            // produces an empty key list.
            val serviceKeys = params.items.map {
                it.toServiceKey()
            }
            preferencesStore.saveFavoriteServiceKeys(serviceKeys)
        }
    }

    @StabilityInferred(parameters = 0)
    data class Params(val items: List<CmsInfo>)
}

/**
 * A null valValue becomes an empty-string key instead of being dropped.
 */
fun CmsInfo.toServiceKey(): String = valValue.orEmpty()

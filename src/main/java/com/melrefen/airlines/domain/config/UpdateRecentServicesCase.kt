/*
 * Persists the value strings of the given CMS entries as the recent service keys, doing the write
 * on the IO dispatcher. The valueOrEmpty extension below does the mapping for each entry.
 */
package com.melrefen.airlines.domain.config

import android.content.Context
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore
import com.melrefen.airlines.domain.UseCase
import com.melrefen.airlines.repo.response.CmsInfo
import dagger.Reusable
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.withContext

/**
 * Saves the value keys of the given services
 */
@Reusable
class UpdateRecentServicesCase @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val preferencesDataStore: AppPreferencesDataStore,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : UseCase<UpdateRecentServicesCase.Params>() {
    data class Params(val items: List<CmsInfo>)

    override suspend fun execute(params: Params) {
        withContext(dispatcherProvider.io) {
            // The saved list keeps the order and count of params.items, and an entry whose
            // valValue is null is stored as an empty string rather than skipped.
            preferencesDataStore.saveRecentServiceKeys(params.items.map { it.valueOrEmpty() })
        }
    }
}

fun CmsInfo.valueOrEmpty() = valValue ?: ""

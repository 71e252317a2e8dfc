/*
 * Queries the "gdprQuery" CMS config and passes the first entry's showTitle to the repo as the new
 * GDPR version. The repo is updated as each list passes through the returned flow. The flow is
 * cold, so nothing is fetched or stored until a caller collects it.
 */
package com.melrefen.airlines.domain.gdpr

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.gdpr.GdprRepo
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

class UpdateNewGdprCase @Inject constructor(
    private val cmsManager: CmsManager,
    private val gdprRepo: GdprRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {

    fun queryNewVersion(params: Params): Flow<List<CmsInfo>> = cmsManager.config("gdprQuery", params.source)
        .onEach {
            val showTitle = it.firstOrNull()?.showTitle
            // An empty list or a null or empty title leaves the stored version unchanged; the list
            // itself is still emitted.
            if (!showTitle.isNullOrEmpty()) gdprRepo.updateNewVersion(showTitle)
        }
        .flowOn(dispatcherProvider.io)

    data class Params(
        val source: Source,
    )
}

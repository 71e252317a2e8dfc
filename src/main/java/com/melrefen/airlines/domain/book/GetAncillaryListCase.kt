/*
 * Exposes the CMS entries stored under "mallConfig" as a flow, unchanged; the params argument is
 * ignored.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class GetAncillaryListCase @Inject constructor(
    private val cmsManager: CmsManager,
) : ObserveUseCase<Any?, List<CmsInfo>>() {
    override fun createObservable(params: Any?): Flow<List<CmsInfo>> {
        return cmsManager.configFlow("mallConfig")
    }
}

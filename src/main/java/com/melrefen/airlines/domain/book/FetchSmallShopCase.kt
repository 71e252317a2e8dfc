/*
 * Refreshes user tags and then the BookPromotions CMS config, in that order. Each step's failure
 * is swallowed, so the second step runs even when the first fails.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.domain.UseCase
import com.melrefen.airlines.domain.user.UpdateUserTagsCase
import com.melrefen.airlines.repo.config.CmsManager
import kotlinx.coroutines.flow.collect
import javax.inject.Inject

class FetchSmallShopCase @Inject constructor(
    private val updateUserTagsCase: UpdateUserTagsCase,
    private val cmsManager: CmsManager
) : UseCase<Unit>() {

    override suspend fun execute(params: Unit) {
        runCatching {
            updateUserTagsCase.executeAndAwait(UpdateUserTagsCase.Params())
        }

        runCatching {
            // collect() drains the flow only to trigger the fetch, and the emitted values are
            // discarded.
            cmsManager.fetchConfig("BookPromotions").collect()
        }
    }

}

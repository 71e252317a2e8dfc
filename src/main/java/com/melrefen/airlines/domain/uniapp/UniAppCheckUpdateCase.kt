/*
 * Asks the data source for the uni-app version check result, passing along the optional source
 * from the params unchanged.
 */
package com.melrefen.airlines.domain.uniapp

import com.melrefen.airlines.api.model.uniapp.UniAppCheckUpdateResult
import com.melrefen.airlines.data.repo.uniapp.UniAppCheckUpdateDataSource
import com.melrefen.airlines.domain.ResultUseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject

class UniAppCheckUpdateCase @Inject constructor(
    val dataSource: UniAppCheckUpdateDataSource,
) : ResultUseCase<UniAppCheckUpdateCase.Params, UniAppCheckUpdateResult>() {

    override suspend fun doWork(params: Params): UniAppCheckUpdateResult {
        return dataSource.checkUniAppVersion(params.source)
    }

    /**
     * The source may be null; it goes to checkUniAppVersion as it is.
     */
    data class Params(
        val source: Source?
    )
}

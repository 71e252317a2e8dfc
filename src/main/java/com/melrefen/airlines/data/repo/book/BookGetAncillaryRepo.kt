/*
 * Passes ancillary queries straight to BookGetAncillaryDataSource, with no checks or mapping of
 * its own.
 */
package com.melrefen.airlines.data.repo.book

import com.melrefen.airlines.api.eye.model.flight.GetAncillaryRequest
import javax.inject.Inject

class BookGetAncillaryRepo @Inject constructor(private val dataSource: BookGetAncillaryDataSource) {
    suspend fun queryAncillary(request: GetAncillaryRequest) = dataSource.queryAncillary(request)
}

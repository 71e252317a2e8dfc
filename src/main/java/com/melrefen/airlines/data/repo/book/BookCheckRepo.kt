/*
 * Chooses the booking-check data source by API source. EYE goes to the eye source, and every other
 * ApiSource value goes to the OJ source.
 */
package com.melrefen.airlines.data.repo.book

import com.melrefen.airlines.api.model.bookcheck.BookCheckRequest
import com.melrefen.airlines.api.model.bookcheck.CheckMessage
import com.melrefen.airlines.data.model.ApiSource
import javax.inject.Inject

class BookCheckRepo @Inject constructor(private val eyeSource: BookEyeDataSource, private val ojSource: BookOJDataSource) {

    suspend fun check(request: BookCheckRequest, source: ApiSource): List<CheckMessage> = if (source == ApiSource.EYE) {
        eyeSource.bookCheck(request)
    } else {
        ojSource.bookCheck(request)
    }
}

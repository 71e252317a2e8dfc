/*
 * Saves a list of CmsInfo entries through QueryStartAdPresenter.saveStartAds, on the dispatcher
 * supplied by the owning DownloadStartPicCase.
 */
package com.melrefen.airlines.domain.home

import com.melrefen.airlines.domain.activities.QueryStartAdPresenter
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.withContext

class DownloadStartPicSaver(private val outer: DownloadStartPicCase) {

    suspend operator fun invoke(list: List<CmsInfo>) {
        withContext(outer.dispatchers.dispatcher()) {
            QueryStartAdPresenter.saveStartAds(list)
        }
    }
}

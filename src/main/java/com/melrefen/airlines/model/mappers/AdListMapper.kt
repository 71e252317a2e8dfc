/*
 * Turns CMS entries into ad sources and keeps only entries that have an id, fall inside their show
 * window and have a locally stored file path. isInShowTime judges the window from begin and end
 * through secondsUntil. map then looks up the path in shared preferences and writes it onto the
 * entry before wrapping it in an AdSource.
 */
package com.melrefen.airlines.model.mappers

import com.melrefen.airlines.data.mappers.Mapper
import com.melrefen.airlines.domain.activities.ad.secondsUntil
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.main.AdSource
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.util.SharedPreferencesUtil

import javax.inject.Inject

class AdListMapper @Inject constructor() : Mapper<List<CmsInfo>, List<AdSource>> {
    /**
     * A missing begin or end counts as an open bound, so an entry with neither is always shown,
     * while a null secondsUntil result on a present bound hides the entry.
     */
    private fun isInShowTime(item: CmsInfo): Boolean {
        val currentTime = System.currentTimeMillis()
        val begin = item.begin
        if (begin.isNullOrEmpty()) {
            val end = item.end
            if (end.isNullOrEmpty()) {
                return true
            }
            val endDiff = item.end.secondsUntil(currentTime)
            return endDiff != null && endDiff > 0
        } else {
            val beginDiff = item.begin.secondsUntil(currentTime)
            return if (beginDiff == null) {
                false
            } else if (beginDiff > 0) {
                false
            } else {
                val end = item.end
                if (end.isNullOrEmpty()) {
                    true
                } else {
                    val endDiff = item.end.secondsUntil(currentTime)
                    endDiff != null && endDiff > 0
                }
            }
        }
    }

    override suspend fun map(from: List<CmsInfo>): List<AdSource> {
        return from.filter {
            val id = it.id
            if (id.isNullOrEmpty()) {
                return@filter false
            }
            if (!isInShowTime(it)) {
                return@filter false
            }
            val localFilePath = SharedPreferencesUtil.getString(AppHelper.getApplication(), "START_AD_FILE", it.id)
            if (localFilePath.isNullOrEmpty()) {
                return@filter false
            }
            // Writes the path onto the caller's CmsInfo, so the entries in the input list are
            // changed as well.
            it.localFilePath = localFilePath
            true
        }.map {
            AdSource(
                id = it.id,
                cmsInfo = it,
                false
            )
        }
    }
}

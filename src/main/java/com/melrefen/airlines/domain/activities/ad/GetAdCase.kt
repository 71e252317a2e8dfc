/*
 * Reads the CMS "startPic" configuration as a flow and converts each emitted list into ad sources
 * with the list mapper.
 */
package com.melrefen.airlines.domain.activities.ad

import android.content.Context
import com.melrefen.airlines.model.mappers.AdListMapper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.ui.main.AdSource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetAdCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val adListMapper: AdListMapper,
    private val cmsManager: CmsManager,
) {

    /**
     * Mapping is lazy: it runs once per emitted list, and only while a caller collects the
     * returned flow.
     */
    suspend fun getAd(): Flow<List<AdSource>> {
        return cmsManager
            .config("startPic", null)
            .map { adListMapper.map(it) }
    }
}

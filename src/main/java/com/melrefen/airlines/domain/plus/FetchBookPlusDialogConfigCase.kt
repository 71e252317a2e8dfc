/*
 * Picks the dialog entry from the "ffhy" CMS config list for a given user type, channel list and
 * app version. It emits null when nothing fits.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class FetchBookPlusDialogConfigCase @Inject constructor(
    private val cmsManager: CmsManager
) {

    fun observeDialogConfig(
        userType: String,
        channels: List<String>,
        versionName: String
    ): Flow<CmsInfo?> {
        // The first entry in list order wins if it is valid, has valValue "FFHY-TAGS-BUGY", and
        // passes the user type, channel and version checks. These checks short-circuit from left
        // to right.
        return cmsManager.config("ffhy")
            .map { configList ->
                configList.firstOrNull { config ->
                    CmsHelper.isValid(config) && config.valValue == "FFHY-TAGS-BUGY" && CmsHelper.matchesUserType(config, userType) && CmsHelper.matchesChannels(
                        config,
                        channels
                    ) && CmsHelper.matchesVersion(
                        config,
                        versionName
                    )
                }
            }
    }
}

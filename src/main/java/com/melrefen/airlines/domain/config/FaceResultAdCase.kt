/*
 * Streams the "recommend" CMS entries of one Type, limited to those that pass the user-tag check.
 * The stream is re-evaluated whenever the user tags or the config change.
 */
package com.melrefen.airlines.domain.config

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.user.UserManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class FaceResultAdCase(
    private val cmsManager: CmsManager,
    private val userManager: UserManager,
) : ObserveUseCase<FaceResultAdCase.Params, List<CmsInfo>>() {

    data class Params(
        var type: Type
    )

    enum class Type(val key: String) {
        FACE_CHECK_ADV("faceCheckAdv")
    }

    override fun createObservable(param: Params): Flow<List<CmsInfo>> {
        // combine emits only after both flows have emitted once. The tag value is discarded; its
        // changes only make checkUserTags run again over the list.
        return combine(
            userManager.userTags,
            cmsManager
                .configFlow("recommend")
                .map { list ->
                    list.filter {
                        // The entry type must equal the key, e.g. FACE_CHECK_ADV keeps only
                        // entries whose type is "faceCheckAdv".
                        it.type == param.type.key
                    }
                }
        ) { _, data ->
            data.filter {
                cmsManager.checkUserTags(it)
            }
        }
    }
}

/*
 * Builds a ThirdPartyAuthorizeDetail from nullable authorization info through toDetail. Missing
 * strings and lists become empty, appId stays nullable, and needAuth falls back to false.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.auth.ThirdPartyAuthorizeInfo
import com.melrefen.airlines.data.model.auth.ThirdPartyAuthorizeDetail
import javax.inject.Inject

class ThirdPartyAuthorizeInfoMapper @Inject constructor() : SyncMapper<ThirdPartyAuthorizeInfo, ThirdPartyAuthorizeDetail> {

    /**
     * 获取第三方授权信息 [ThirdPartyAuthorizeDetail] 对象
     */
    fun toDetail(info: ThirdPartyAuthorizeInfo?): ThirdPartyAuthorizeDetail {
        // Only the first authService entry becomes richText. needAuth is true only for the exact
        // string "1", so null or any other value gives false.
        return ThirdPartyAuthorizeDetail(
            title = info?.appName.orEmpty(),
            richText = info?.authService?.firstOrNull().orEmpty(),
            items = info?.authContent ?: listOf(),
            appId = info?.appId,
            needAuth = info?.needAuth == "1"
        )
    }
}

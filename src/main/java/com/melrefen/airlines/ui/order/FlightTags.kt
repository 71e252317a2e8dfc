/*
 * Selects tag ads from the CMS list for a loaded pay detail through OrderFlightTagUtil, giving an
 * empty list when the result is null, not Success, or has null data.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.model.order.QueryTBPayDetailInfo
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.model.order.OrderFlightTagUtil
import com.melrefen.airlines.repo.response.CmsInfo

fun flightTags(
    queryTbPayDetailResult: Result<QueryTBPayDetailInfo?>?,
    cmsInfos: List<CmsInfo>
): List<CmsInfo> {
    return if (queryTbPayDetailResult is Result.Success && queryTbPayDetailResult.data != null) {
        OrderFlightTagUtil.tagAds(queryTbPayDetailResult.data!!, cmsInfos)
    } else emptyList()
}

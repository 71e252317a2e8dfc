/*
 * Groups the per-passenger extra charges from a successful pay-detail result by charge type,
 * writing each item's passenger name and a display name from the first matching CMS entry onto the
 * item itself.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.model.order.BookTicketInfo
import com.melrefen.airlines.api.model.order.QueryTBPayDetailInfo
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.util.CollectionUtil
import java.util.Locale

fun additionalCharges(
    cmsInfos: List<CmsInfo>?,
    queryTbPayDetailResult: Result<QueryTBPayDetailInfo?>?,
): Map<String, MutableList<BookTicketInfo.AdditionalChargeItem>> {
    // LinkedHashMap keeps charge types in the order they are first met in the pay detail.
    val hashMap = LinkedHashMap<String, MutableList<BookTicketInfo.AdditionalChargeItem>>()
    if (queryTbPayDetailResult is Result.Success && queryTbPayDetailResult.data != null) {
        val payDetail = queryTbPayDetailResult.data?.additionalChargesV2
        if (payDetail != null && payDetail.isNotEmpty()) {
            payDetail.forEach { additional ->
                if (!CollectionUtil.isEmpty(additional.additionalChargeItems)) {
                    for (additionalChargeItem in additional.additionalChargeItems) {
                        // Items are changed in place, so the caller's pay-detail objects also gain
                        // userName and itemName.
                        additionalChargeItem.userName = additional.passengerName
                        var chargeList = hashMap[additionalChargeItem.type]
                        if (chargeList == null) {
                            chargeList = ArrayList()
                        }
                        // A CMS entry matches when its lowercased type contains the item's
                        // lowercased type, e.g. "extra_bag" matches "BAG"; the item's own name is
                        // kept when cmsInfos is null or nothing matches.
                        val name = cmsInfos?.firstOrNull { cmsInfo ->
                            cmsInfo.type?.lowercase(Locale.getDefault())
                                ?.contains(additionalChargeItem.type.lowercase(Locale.getDefault())) == true
                        }?.name ?: additionalChargeItem.name
                        additionalChargeItem.itemName = name
                        chargeList.add(additionalChargeItem)
                        hashMap[additionalChargeItem.type] = chargeList
                    }
                }
            }
        }
    }
    // The map is empty when the result is not Success, has null data or holds no charges.
    return hashMap
}

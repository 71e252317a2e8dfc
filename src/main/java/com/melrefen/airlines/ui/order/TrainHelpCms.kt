/*
 * Passes the CMS content through only for international orders; a domestic order or any missing
 * input gives null.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.repo.response.CmsInfo

internal class TrainHelpCms {
    suspend operator fun invoke(cmsInfo: CmsInfo?, orderInfo: OrderInfo?): CmsInfo? {
        return if (cmsInfo != null && orderInfo != null && orderInfo.isInternation) {
            cmsInfo
        } else {
            null
        }
    }
}

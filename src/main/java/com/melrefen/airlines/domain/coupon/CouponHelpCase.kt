/*
 * Returns the URL of the coupons_use entry in the CMS link config table, or null when the table or
 * that entry is absent.
 */
package com.melrefen.airlines.domain.coupon

import com.melrefen.airlines.config.ConfigManager
import com.melrefen.airlines.config.auto.TableCmsLinkData
import javax.inject.Inject

class CouponHelpCase @Inject constructor(
    private val configManager: ConfigManager,
) {
    suspend operator fun invoke(): String? {
        val cmsLink = configManager.loadTable(TableCmsLinkData::class)
        return cmsLink?.getModel("coupons_use")?.url
    }
}

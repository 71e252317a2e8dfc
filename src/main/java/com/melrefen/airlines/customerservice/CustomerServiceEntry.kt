/*
 * Holds one customer service entry: its target, title, optional icon URL and CMS record.
 */
package com.melrefen.airlines.customerservice

import com.melrefen.airlines.repo.response.CmsInfo

data class CustomerServiceEntry(
    val target: CustomerServiceTarget,
    val title: String,
    val iconUrl: String?,
    val cmsConfig: CmsInfo,
)

/*
 * One section row: its entries plus subType, where "0" marks favorites.
 */
package com.melrefen.airlines.ui.services.view

import com.melrefen.airlines.repo.response.CmsInfo

data class ServiceSet(
    var serviceList: List<CmsInfo> = emptyList(),
    val subType: String
)

/*
 * Pairs two optional CMS tip entries for baggage-through flight tags.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.repo.response.CmsInfo

data class BaggageThroughFlightTagCms(
    val baggageThroughTip: CmsInfo?,
    val onlyBaggageThroughTip: CmsInfo?
)

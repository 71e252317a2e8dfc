package com.melrefen.airlines.ui.user

import com.melrefen.airlines.data.model.plus.ShunxinNonHolderBenefitConfig

/**
 * Both fields are nullable, and the map's values can be null too.
 */
internal data class ShunxinCmsConfig(
    val pointConfigMap: Map<String, String?>?,
    val nonHolderBenefit: ShunxinNonHolderBenefitConfig?,
)

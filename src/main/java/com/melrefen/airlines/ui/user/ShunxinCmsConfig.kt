package com.melrefen.airlines.ui.user

import com.melrefen.airlines.data.model.plus.ShunxinNonHolderBenefitConfig
import com.melrefen.airlines.data.model.plus.ShunxinPointConfig

/**
 * Both fields are nullable.
 */
internal data class ShunxinCmsConfig(
    val pointConfigMap: Map<String, ShunxinPointConfig>?,
    val nonHolderBenefit: ShunxinNonHolderBenefitConfig?,
)

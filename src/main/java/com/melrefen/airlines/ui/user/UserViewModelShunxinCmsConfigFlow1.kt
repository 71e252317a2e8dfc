/*
 * Bundles the Shunxin point config map and the non-holder benefit config, each possibly null, into
 * one ShunxinCmsConfig.
 */
package com.melrefen.airlines.ui.user

import com.melrefen.airlines.data.model.plus.ShunxinNonHolderBenefitConfig
import com.melrefen.airlines.data.model.plus.ShunxinPointConfig

internal suspend fun userViewModelShunxinCmsConfigFlow1(
    pointConfig: Map<String, ShunxinPointConfig>?,
    nonHolder: ShunxinNonHolderBenefitConfig?,
): ShunxinCmsConfig = ShunxinCmsConfig(pointConfig, nonHolder)

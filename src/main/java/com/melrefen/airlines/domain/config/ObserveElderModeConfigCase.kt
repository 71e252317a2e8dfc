/*
 * Returns the first senior-mode entry of type homeSearchSide from a CMS list, or null when there
 * is none.
 */
package com.melrefen.airlines.domain.config

import com.melrefen.airlines.repo.response.CmsInfo

object ObserveElderModeConfigCase {

    // 找到长辈模式配置
    operator fun invoke(cmsList: List<CmsInfo>): CmsInfo? {
        return cmsList.firstOrNull {
            "SENIOR_MODE_CFG" == it.valValue && "homeSearchSide" == it.type
        }
    }
}

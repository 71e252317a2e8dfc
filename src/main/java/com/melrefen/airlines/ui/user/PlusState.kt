/*
 * Plus section state: Close carries no data, OPEN carries the CmsInfo.
 */
package com.melrefen.airlines.ui.user

import com.melrefen.airlines.repo.response.CmsInfo

sealed class PlusState {
    object Close : PlusState()

    data class OPEN(val cmsInfo: CmsInfo) : PlusState()
}

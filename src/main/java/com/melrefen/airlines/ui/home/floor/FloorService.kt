/*
 * Wraps a nullable list of CmsInfo service entries as a Floor.
 */
package com.melrefen.airlines.ui.home.floor

import com.melrefen.airlines.repo.response.CmsInfo

class FloorService(
    value: List<CmsInfo>?
) : Floor<List<CmsInfo>>(
    value
)

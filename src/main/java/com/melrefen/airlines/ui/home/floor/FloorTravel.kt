/*
 * Floor payload wrapping a list of CMS entries for the travel row.
 */
package com.melrefen.airlines.ui.home.floor

import com.melrefen.airlines.repo.response.CmsInfo

class FloorTravel(value: List<CmsInfo>) : Floor<List<CmsInfo>>(value)

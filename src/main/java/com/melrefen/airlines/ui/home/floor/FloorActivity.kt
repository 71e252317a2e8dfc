/*
 * Wraps an optional list of CmsInfo items as a Floor value.
 */
package com.melrefen.airlines.ui.home.floor

import com.melrefen.airlines.repo.response.CmsInfo

class FloorActivity(activities: List<CmsInfo>?) : Floor<List<CmsInfo>?>(activities)

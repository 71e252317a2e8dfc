package com.melrefen.airlines.domain

import com.melrefen.airlines.repo.config.CmsManager
import javax.inject.Inject

/**
 * The booking page's insurance config, read from the CMS through [cmsManager]. Built by
 * InsuranceConfigCase_Factory and handed to BookFlightViewModel; nothing reads from it yet.
 */
class InsuranceConfigCase @Inject constructor(
    private val cmsManager: CmsManager
)

package com.melrefen.airlines.ui.main

import com.melrefen.airlines.repo.response.CmsInfo

/**
 * Destination carrying the start ad to show (MainActivity opens WelcomeAdActivity with it).
 */
data class AD(val cmsInfo: CmsInfo) : MainNavi()

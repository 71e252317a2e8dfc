package com.melrefen.airlines.ui.main

import com.melrefen.airlines.repo.response.QueryLanInfo

/**
 * Destination carrying the overseas language page to open (MainActivity opens lanInfo.webUrl).
 */
data class OVERSEAS(val lanInfo: QueryLanInfo.LanInfoItem) : MainNavi()

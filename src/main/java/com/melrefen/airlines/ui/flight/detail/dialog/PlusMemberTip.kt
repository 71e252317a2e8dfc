package com.melrefen.airlines.ui.flight.detail.dialog

import com.melrefen.airlines.repo.response.CmsInfo

/**
 * What the "become a Plus member" dialog shows before booking a Plus-only fare: its CMS entry
 * (title holds the two button labels, detail the text, link the purchase page).
 */
data class PlusMemberTip(val info: CmsInfo)

/**
 * The same dialog for a fare that needs a Plus member's satisfaction check; also built from one
 * CMS entry.
 */
data class PlusMemberSatisTip(val info: CmsInfo)

package com.melrefen.airlines.ui.services

import com.melrefen.airlines.repo.response.CmsInfo

/** Key of a CMS item: its valValue, or empty when missing. */
internal fun CmsInfo.keyOf(): String = valValue.orEmpty()

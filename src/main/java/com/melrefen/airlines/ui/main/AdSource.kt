/*
 * One ad entry: optional id, its content, and mutable shown flag.
 */
package com.melrefen.airlines.ui.main

import com.melrefen.airlines.repo.response.CmsInfo

data class AdSource(val id: String?, val cmsInfo: CmsInfo, var isShow: Boolean)

/*
 * Describes one topic block with a title, a showType and several CmsInfo groups by position. Every
 * field defaults to an empty string or an empty list, never null.
 */
package com.melrefen.airlines.ui.home.floor

import com.melrefen.airlines.repo.response.CmsInfo

data class FloorTopicActivity(
    val title: String = "",
    val data: List<CmsInfo> = emptyList(),
    val showType: String = "",
    val topItems: List<CmsInfo> = emptyList(),
    val bottomItems: List<CmsInfo> = emptyList(),
    val topLeftItems: List<CmsInfo> = emptyList(),
    val topRightItems: List<CmsInfo> = emptyList(),
    val bottomLeftItems: List<CmsInfo> = emptyList(),
    val bottomRightItems: List<CmsInfo> = emptyList()
)

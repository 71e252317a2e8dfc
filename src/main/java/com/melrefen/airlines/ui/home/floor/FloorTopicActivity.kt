package com.melrefen.airlines.ui.home.floor

/**
 * Every constructor argument defaults to empty, so an instance built from defaults holds no nulls.
 */
data class FloorTopicActivity(
    val title: String = "",
    val data: List<SearchResultData> = emptyList(),
    val showType: String = "",
    val topItems: List<SearchResultData> = emptyList(),
    val bottomItems: List<SearchResultData> = emptyList(),
    val topLeftItems: List<SearchResultData> = emptyList(),
    val topRightItems: List<SearchResultData> = emptyList(),
    val bottomLeftItems: List<SearchResultData> = emptyList(),
    val bottomRightItems: List<SearchResultData> = emptyList()
)

/*
 * Holds a tab's item lists per passenger type, plus the selected type, display style and route
 * endpoints. getItemsByType returns the list for a given type and defaults to the selected one.
 */
package com.melrefen.airlines.ui.flight.bookmile

/**
 * 分类切换Tab标签
 */
data class TableTab(
    val itemsOfAdult: List<Any> = emptyList(),
    val itemsOfChild: List<Any> = emptyList(),
    val itemsOfInfant: List<Any> = emptyList(),
    var isChild: Boolean = false,
    var selectedType: Type = Type.ADULT,
    val style: Style = Style.NORMAL,
    val from: String? = null,
    val to: String? = null,
    val fromCode: String? = null,
    val toCode: String? = null
) {
    enum class Type {
        ADULT,
        CHILD,
        INFANT;
    }

    enum class Style {
        NORMAL, LINE;
    }

    /**
     * The when is exhaustive over Type, so adding a type requires a new branch here.
     */
    fun getItemsByType(type:Type = selectedType) = when (type) {
        Type.ADULT -> itemsOfAdult
        Type.CHILD -> itemsOfChild
        Type.INFANT -> itemsOfInfant
    }

}

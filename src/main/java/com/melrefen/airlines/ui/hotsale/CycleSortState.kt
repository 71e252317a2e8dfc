/*
 * Lists the three sort states: default order, ascending and descending.
 */
package com.melrefen.airlines.ui.hotsale

/**
 * 排序状态
 * */
enum class CycleSortState {
    DEFAULT,
    ASC,
    DESC,
}

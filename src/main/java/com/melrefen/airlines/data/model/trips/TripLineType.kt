package com.melrefen.airlines.data.model.trips

/**
 * The two WITHOUT_BOTTOM_LINE variants differ only by header versus normal styling.
 */
enum class TripLineType {
    HEAD_TYPE,//顶部的标头布局
    NORMAL,//普通样式
    LINE,//仅用空白颜色矩形占位的线条
    EMPTY,//完全空布局
    WITHOUT_BOTTOM_LINE,//普通样式,无底部标尺
    HEAD_ALL_SAME_WITHOUT_BOTTOM_LINE,//顶部的标头布局,所有行程格式一致,无底部标尺
}

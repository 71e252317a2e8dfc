package com.melrefen.airlines.data.model.flight

/**
 * Only TIME, PRICE and DURATION count as sort types; the rest filter.
 */
enum class SortFilterType {
    /**
     * 时间段
     */
    TIME,

    /**
     * 价格
     */
    PRICE,

    /**
     * 时长
     */
    DURATION,

    /**
     * 经停类型
     */
    STOP_TYPE,

    /**
     * 舱等
     */
    CABIN_CLASS,

    /**
     * 其他
     */
    FILTER
}

package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SortOption

/**
     * 对应 FlightListViewModel 中 `{ sortOption, filterOption -> ... }` 的实现。
     */
    class SortAndFilterLambda() {
        /**
         * Both options are accepted and ignored; the call completes with Unit and has no effect.
         */
        suspend fun invoke(sortOption: SortOption, filterOption: FilterOption) {
            // 不处理参数，只返回 Unit
        }
    }

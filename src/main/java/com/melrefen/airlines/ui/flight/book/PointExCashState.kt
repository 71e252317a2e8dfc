/*
 * Display state of the points-for-cash option: visibility, enabled, loading, retry and expanded
 * flags, tip texts, all PointExCash options and the chosen one.
 */
package com.melrefen.airlines.ui.flight.book

import androidx.compose.runtime.internal.StabilityInferred
import com.melrefen.airlines.api.model.order.PointExCash

/**
 * password and code are mutable vars, but like the vals they still take part in copy, equals and
 * hashCode.
 */
@StabilityInferred(parameters = 0)
data class PointExCashState(
    //是否展示
    val show: Boolean = false,
    //是否可用
    val enabled: Boolean = false,
    //加载中
    val isLoading: Boolean = false,
    //是否是刷新按钮
    val isRetry: Boolean = false,
    //是否展开
    val open: Boolean = false,
    //标题
    val tip: String? = null,
    // 文字/帮助
    val helpTips: String? = null,
    // 已选择
    val selectedOption: PointExCash? = null,
    //所有数据
    val options: List<PointExCash> = emptyList(),
    val warnTips: List<String> = emptyList(),
    var password: String? = null,
    var code: String? = null,
) {
    companion object {
        /**
         * Shared default: hidden, disabled, collapsed, not loading, with no options or selection.
         */
        val default = PointExCashState()
    }
}

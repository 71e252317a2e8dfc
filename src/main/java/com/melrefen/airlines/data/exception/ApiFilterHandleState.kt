package com.melrefen.airlines.data.exception

/**
 * API 异常过滤处理状态
 */
enum class ApiFilterHandleState {
    /**
     * 非过滤异常，不需要处理
     */
    NONE,

    /**
     * 可重试的拒绝状态
     */
    RETRYABLE_DENY,

    /**
     * 概率为零时需要隐藏的拒绝状态
     */
    HIDE_BY_ZERO_CHANCE
}

/*
 * Classifies failures by walking the exception cause chain. The find helpers return the first
 * ApiFilterException or ApiThrowable, starting from the receiver. resolveHandleState turns that
 * into an ApiFilterHandleState, and the Boolean helpers are thin checks over that state or over
 * the limit test. Each call walks the chain again.
 */
package com.melrefen.airlines.data.exception

import com.zalnolia.hnairlib.data_repo.server_api.ApiFilterException
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable

/**
 * 从异常中提取用户可见的错误消息
 */
fun Throwable.messageOrDefault(defaultMessage: String = ""): String = when (this) {
    is ApiThrowable -> errorMessage?.takeIf { it.isNotBlank() }
        ?: message?.takeIf { it.isNotBlank() }
        ?: defaultMessage
    else -> message?.takeIf { it.isNotBlank() } ?: defaultMessage
}

/**
 * 在异常链中查找 ApiFilterException
 */
fun Throwable.findApiFilterException(): ApiFilterException? {
    // Starts at the receiver itself, so a match at the top level is returned without looking at
    // its causes.
    var cause: Throwable? = this
    while (cause != null) {
        if (cause is ApiFilterException) {
            return cause
        }
        cause = cause.cause
    }
    return null
}

/**
 * 在异常链中查找 ApiThrowable
 */
fun Throwable.findApiThrowable(): ApiThrowable? {
    var cause: Throwable? = this
    while (cause != null) {
        if (cause is ApiThrowable) {
            return cause
        }
        cause = cause.cause
    }
    return null
}

/**
 * 获取处理状态
 */
fun Throwable.resolveHandleState(): ApiFilterHandleState {
    // 1. 优先查找 ApiFilterException
    val filterException = findApiFilterException()
    // A filter exception anywhere in the chain wins over the errorCode test below, so a
    // zero-chance limit is never downgraded to a retryable deny.
    if (filterException != null) {
        return if (filterException.isZeroChanceLimit) {
            ApiFilterHandleState.HIDE_BY_ZERO_CHANCE
        } else {
            ApiFilterHandleState.RETRYABLE_DENY
        }
    }

    // 2. 检查 errorCode 是否包含 "Limit"
    if (isLimitExceeded()) {
        return ApiFilterHandleState.RETRYABLE_DENY
    }

    return ApiFilterHandleState.NONE
}

/**
 * 检查是否为访问次数超限
 */
fun Throwable.isLimitExceeded(): Boolean {
    // Case-sensitive substring test on the first ApiThrowable in the chain; a null errorCode or no
    // ApiThrowable gives false.
    return findApiThrowable()?.errorCode?.contains("Limit") == true
}

/**
 * 是否需要用户处理 API 过滤异常
 */
fun Throwable.needsHandling(): Boolean {
    return resolveHandleState() != ApiFilterHandleState.NONE
}

/**
 * 是否是网络错误或访问次数超限
 */
fun Throwable.isNetworkOrLimit(): Boolean {
    // NetThrowable is matched only on the receiver, while the limit test searches the whole chain.
    return this is NetThrowable || isLimitExceeded()
}

/**
 * 是否需要因零概率而隐藏入口
 */
fun Throwable.isHiddenByZeroChance(): Boolean {
    return resolveHandleState() == ApiFilterHandleState.HIDE_BY_ZERO_CHANCE
}

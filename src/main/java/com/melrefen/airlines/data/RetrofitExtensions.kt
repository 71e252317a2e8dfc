/*
 * Runs a suspending request in a retry loop that backs off on HTTP 429 or when a risk interceptor
 * handles an ApiThrowable. Every failure first goes through the common error handler. The last
 * allowed attempt, or a failure that is neither handled nor retryable, is converted by
 * CommonHandleThrowable and thrown. Waits grow with the square of the attempt count unless a
 * numeric Retry-After header is present, and a passed risk check resets the counter.
 */
package com.melrefen.airlines.data

import com.melrefen.airlines.api.ApiInjector
import com.melrefen.airlines.data.common.CommonHandleThrowable
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import kotlinx.coroutines.delay
import retrofit2.HttpException

/**
 * 判断是否限流
 */
fun Throwable.isRateLimited(): Boolean {
    return isTooManyRequests()
}

/**
 * 判断是否是 429 Too Many Requests 错误
 */
fun Throwable.isTooManyRequests(): Boolean {
    return this is HttpException && this.code() == 429
}

/**
 * 获取 Retry-After 值（加 10）
 */
fun HttpException.getRetryAfter(): Long? {
    val header = response()?.headers()?.get("Retry-After")
    // Gives null when the header is missing, empty or not a whole number; "30" yields 40.
    return if (header != null && header.isNotEmpty()) {
        try {
            header.toLong() + 10
        } catch (e: NumberFormatException) {
            null
        }
    } else null
}

/**
 * 带有退避重试机制的请求包装器
 * 
 * @param initialDelay 初始延迟（毫秒）
 * @param maxRetries 最大尝试次数
 * @param checkRisk 是否检测风险校验
 * @param riskCheck 风险校验（返回 true 时重置尝试次数并重试）
 * @param shouldRetry 自定义重试条件判断（返回 true 不会抛出异常）
 * @param block 要执行的请求
 */
suspend fun <T> withRetry(
    initialDelay: Long = 100L,
    maxRetries: Int = 3,
    checkRisk: Boolean = true,
    riskCheck: suspend ApiThrowable.() -> Boolean = { ApiInjector.riskInterceptor.interceptSuspend(this) == true },
    shouldRetry: suspend Throwable.() -> Boolean = { isRateLimited() },
    block: suspend () -> T
): T {
    var attempt = 0
    while (true) {
        val result = runCatching { block() }
        if (result.isSuccess) {
            return result.getOrThrow()
        }
        if (result.isFailure) {
            val e = result.exceptionOrNull()!!
            // 通用异常处理
            ApiInjector.commonHandleError.handle(e)
            // Runs before the final-attempt test, so on the last attempt the risk check still runs
            // and sets checkedRisk, yet the error is thrown.
            val handled = if (checkRisk && e is ApiThrowable) riskCheck(e).also { e.checkedRisk = true } else false

            // 最后一次尝试，抛出异常
            if (attempt == maxRetries - 1) {
                throw CommonHandleThrowable.convertThrowable(e)
            }

            // A handled risk failure always retries; otherwise shouldRetry decides. With
            // initialDelay 100, attempt 0 waits 0 ms and attempt 2 waits 400 ms.
            if (if (!handled) shouldRetry(e) else true) {
                // 计算延迟时间（按尝试次数平方增长）
                var delayTime = attempt * attempt * initialDelay
                if (e is HttpException) {
                    // 如果有 Retry-After 头，使用它
                    val retryAfter = e.getRetryAfter()
                    // Retry-After "5" becomes 15 seconds, so 15000 ms.
                    if (retryAfter != null) {
                        // 确保服务器指定的延迟至少等于initialDelay
                        delayTime = (retryAfter * 1000L).coerceAtLeast(initialDelay)
                    }
                }

                // 等待后重试
                delay(delayTime)

                // 风险校验通过后重新计数
                attempt = if (handled) 0 else attempt + 1
            } else {
                // Non-retryable failures are thrown at once, without waiting.
                throw CommonHandleThrowable.convertThrowable(e)
            }
        }
    }
}

/*
 * Emits a countdown from durationInMillis, one value per interval. For example, 1000 and 300 emit
 * 1000, 700, 400, 100.
 */
package com.melrefen.airlines.common.utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun CountDownFlow(durationInMillis: Long, intervalInMillis: Long): Flow<Long> = flow {
    for (progress in durationInMillis downTo 0L step intervalInMillis) {
        emit(progress)
        // There is no delay after the last value. A non-positive interval makes step throw.
        if (progress >= intervalInMillis) delay(intervalInMillis)
    }
}

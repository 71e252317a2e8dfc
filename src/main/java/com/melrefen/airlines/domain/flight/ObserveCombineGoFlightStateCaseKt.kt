/*
 * A result counts as completed when it is Success or Error; Loading and null do not.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.base.Result

fun isCompleted(result: Result<Any?>?) = isSuccessOrError(result)

fun isSuccessOrError(result: Result<Any?>?) = result is Result.Success || result is Result.Error

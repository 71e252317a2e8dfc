/*
 * Holds two error-code strings as compile-time constants, inlined wherever referenced.
 */
package com.melrefen.airlines.repo.book

object ErrorCode {
    const val ERROR_CODE_E000125 = "E000125"

    const val ERROR_CODE_E000127 = "E000127"
}

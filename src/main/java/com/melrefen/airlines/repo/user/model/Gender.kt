/*
 * Gender codes held as single-letter string constants for compile-time use.
 */
package com.melrefen.airlines.repo.user.model

object Gender {
    /**
     * 男
     */
    const val MALE = "M"

    /**
     * 女
     */
    const val FEMALE = "F"
}

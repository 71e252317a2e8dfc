/*
 * Login method codes held as lowercase string constants usable at compile time.
 */
package com.melrefen.airlines.repo.user.model

object LoginType {
    /**
     * 密码登录
     */
    const val PASSWORD = "password"

    /**
     * 快速登录
     */
    const val QUICK = "quick"

    /**
     * 第三方登录
     */
    const val THIRD = "third"
}

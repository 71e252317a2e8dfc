/*
 * Password-related flag codes, each carrying its own name as code.
 */
package com.melrefen.airlines.ui.login.constant

enum class PasswordCode(val code: String) {
    SimplePwd("SimplePwd"),//简版密码
    PayPwdNoSet("PayPwdNoSet"), //密码是否设置标记
    ;
}

/*
 * Holds the outcome of a captcha check, starting as unverified with no token.
 */
package com.melrefen.airlines.api.model.basic

data class VerifyCaptchaResult(
    var verified: Boolean = false,
    // 验证码token
    var codeToken: String? = null
)

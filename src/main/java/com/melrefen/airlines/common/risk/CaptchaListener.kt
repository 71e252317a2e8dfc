package com.melrefen.airlines.common.risk

/**
 * Callbacks for a captcha: readiness, a success token, or an error code with its message.
 */
interface CaptchaListener {
    /**
     * 验证通过
     * @param token 验证token
     */
    fun onSuccess(token: String?)

    /**
     * 验证失败
     * @param code 错误码
     * @param msg 错误消息
     */
    fun onFailed(code: Int, msg: String?)

    /**
     * 初始化完成回调
     */
    fun onReady() {}
}

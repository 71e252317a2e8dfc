package com.melrefen.airlines.ui.login.constant

/**
 * 一键登录错误码
 */
object OneKeyLoginErrorCode {
    /**
     * One nested object per mobile carrier, named as marked beside each.
     */
    object CUCC {//联通
    }

    object CTCC {//电信
    }

    object CMCC {//移动
    }
}

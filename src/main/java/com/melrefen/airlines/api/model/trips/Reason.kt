package com.melrefen.airlines.api.model.trips

/**
 * 航班原因
 */
class Reason {
    /** 标题 */
    var title: String? = null

    /** 头描述 */
    var head: String? = null

    /** 原因 */
    var content: String? = null

    /** 签名描述 */
    var signature: String? = null
}

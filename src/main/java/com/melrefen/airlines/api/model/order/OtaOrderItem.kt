package com.melrefen.airlines.api.model.order

/**
 * Setters are private and nothing here calls them, so values stay null unless set reflectively.
 */
class OtaOrderItem {
    var orderNo: String? = null // 哪次航班 已改签的都有
        private set
    var free: Boolean? = null // 免费次数 true 还有免费次数
        private set
    var old: Boolean? = null // 改前或者改后的票
        private set
}

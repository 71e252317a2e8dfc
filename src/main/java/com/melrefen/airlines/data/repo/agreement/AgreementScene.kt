package com.melrefen.airlines.data.repo.agreement

/**
 * Scenes hold separate records; clearing later steps never crosses scenes.
 */
enum class AgreementScene {
    LOGIN,      // 登录
    BOOK_CASH,  // 现金预订
    BOOK_MILE,  // 里程预订
    PAYMENT;    // 支付
}

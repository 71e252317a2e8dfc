package com.melrefen.airlines.ui.flight.book

/**
 * 订单页的 H5，尾随 activeAgreement 参数
 */
interface BookActiveAgreementUrlAppender {
    /**
     * Implementations return the given url with the activeAgreement parameter added.
     */
    fun appendAgreementUrl(url: String): String
}

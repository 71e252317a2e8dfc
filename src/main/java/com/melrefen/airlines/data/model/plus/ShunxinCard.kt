/*
 * Shunxin card display model. The card number, expiry date and both tag codes are required. The
 * freeze flag defaults to false. Type label, balances and points are strings that default to "--".
 */
package com.melrefen.airlines.data.model.plus

data class ShunxinCard(

        /**
         * 顺心卡卡号
         */
        val cardNo: String,

        /**
         * 卡片到期日期
         */
        val expireDate: String,

        /**
         * 顺心卡展示用编码
         */
        val tagCodeMd5: String,

        /**
         * 原始标签编码
         */
        val tagCode: String,

        /**
         * 卡状态是否为冻结
         */
        val isFrozen: Boolean = false,

        /**
         * 卡类型名称
         */
        val cardTypeLabel: String = "--",

        /**
         * 可用余额
         */
        val balance: String = "--",

        /**
         * 总可用余额
         */
        val balanceTotal: String = "--",

        /**
         * 可用积分
         */
        val points: String = "--",

        /**
         * 总可用积分
         */
        val pointsTotal: String = "--"
) {
    /**
     * An empty companion still allows extension functions to be called as ShunxinCard.name().
     */
    companion object
}

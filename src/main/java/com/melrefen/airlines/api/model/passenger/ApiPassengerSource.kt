package com.melrefen.airlines.api.model.passenger

/**
 * 数据来源
 * 1. 普通常旅客
 * 2. 出行人
 * 3 合并
 * 4 大客户旅客
 * 5.plus666会员家属
 **/
object ApiPassengerSource {

    /**
     * Codes are strings, so compare them with string equality, not as numbers.
     */
    const val NORMAL = "1"
    /**
     *  出行人
     */
    const val BENEFICIARY = "2"

    const val COMBINE = "3"

    /**
     * 大客户
     */
    const val MAJOR = "4"

    /**
     * plus 666会员家属
     */
    const val PLUS666_FAMILY = "5"
}

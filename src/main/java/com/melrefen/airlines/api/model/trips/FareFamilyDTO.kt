package com.melrefen.airlines.api.model.trips

/**
 * 运价政策信息
 */
class FareFamilyDTO {
    /**
     * 默认1  需要画表展示 1，不需要画表 0
     */
    var drawTable = "1"
    /**
     * 退票费规则
     */
    var refBeforeDepartureRate: String? = null

    /**
     * 改签费规则
     */
    var chgBeforeDepartureRate: String? = null

    /**
     * 退票费用规则描述
     */
    var description: String? = null

    /**
     * 退票规则
     */
    var useRule: String? = null

    /**
     * 航班起飞后退票费
     */
    var refAfterDepartureRate: String? = null

    /**
     * 航班起飞后改签费
     */
    var chgAfterDepartureRate: String? = null


    /**
     * 退改签标准
     */
    var additional: String? = null
}

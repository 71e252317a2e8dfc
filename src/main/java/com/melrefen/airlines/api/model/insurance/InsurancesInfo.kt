package com.melrefen.airlines.api.model.insurance

/**
 * 确认订单 -- 保险信息
 */
data class InsurancesInfo(
    var insuranceTitle: String? = null, //险种总标题：如-----为逍遥无忧安心出行送风险保障
    var insurances: List<Insurance>? = null, //保险项列表
    var insuranceGroups: List<InsuranceGroup>? = null, //保险分组项列表
    var insureGroupList: List<OJInsuranceGroup>? = null
)

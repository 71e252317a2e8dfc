/*
 * Holds one insurance product as a mutable record: IDs, price, description, help link, day and age
 * limits, and selection flags. InsuranceGroup lists these in subInsurances.
 */
package com.melrefen.airlines.api.model.insurance

/**
 * Every property has a default, so the class can also be built with no arguments. The min/max
 * pairs are plain ints, and nothing here checks that min ≤ max.
 */
data class Insurance(//保险
    var id: String? = null,
    var insuranceId: String? = null,
    var code: String? = null,
    var companyCode: String? = null,
    var name: String? = null,
    var saleAmount: Int = 0,
    var desc: String? = null,
    var helpUrl: String? = null,
    var segCount: Int = 0,
    var selected: Boolean = false,
    var checked: Boolean = false,
    var chooseDay: Boolean = false,//是否支持自选日期
    var minDay: Int = 0,   //投保最小天数
    var maxDay: Int = 0,  //投保最大天数
    var minAge: Int = 0,   //投保最小年龄
    var maxAge: Int = 0,  //投保最大年龄
    var groupId: String? = null,
    var effectivePeriodUnit: String? = null,
    var effectivePeriod: String? = null,
    var recommend: Boolean = false,
    var insLevelName: String? = null,
    var gid: String? = null

)

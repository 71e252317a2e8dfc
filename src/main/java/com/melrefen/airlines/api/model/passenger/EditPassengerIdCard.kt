package com.melrefen.airlines.api.model.passenger

/**
 * In idType, 2 is not a passport, unlike in IdCardApiModel.
 */
class EditPassengerIdCard(
    var id: Long? = null,
    var idType: String? = null,// 1 身份证，U 埃及公民身份证，2 港澳通，3 台湾通，20 港澳居住证，21 港澳通行证，25 台湾通行证，B 收养登记证，A 出生医学证明，C 往来港澳通行证，D-往来台湾特别通行证
    var idNo: String? = null,
    var expirationDate: String? = null,// 有效日期 yyyy-MM-dd
    var issuingCountry: String? = null, // 国籍 国籍代码 CN-中国籍；TW-台湾籍 乘机人护照签发国家,护照签发国家代码 CN-中国籍；TW-台湾籍 Hk-中国香港籍 Mo-中国澳门籍
)

package com.melrefen.airlines.api.model.passenger

import com.google.gson.annotations.SerializedName

/**
 * <pre>
 * *表示必选字段
 * </pre>
 */
class IdCardApiModel(
    /**
     * 常旅客证件ID
     */
    val id: Long,
    /**
     * 证件号码
     */
    val idNo: String? = null,
    /**
     * *证件类型编码:
     * 编码：1：身份证；
     * 5: 户口簿；6:士兵证；C:港澳通行证；
     * D:台湾通行证；2:护照；P:其他旅行证件；
     * 7:港澳居民来往内地通行证；
     * 8:台湾居民来往大陆通行证；
     * A:外国人永久居留证；
     * F:外国人工作许可证；
     * B:出生证明;
     * G:副证(适用于中国香港和中国澳门居民)（限国际机票预订）
     * 其中：5、6、B、D、F、G适用于国内旅客证件类型; 1、2、C、A适用于国内旅客证件类型和国际旅客证件类型;
     */
    val idType: String? = null,
    /**
     * 证件有效期
     * yyyy-MM-dd
     */
    val expirationDate: String? = null,
    /**
     * 国籍
     * 国籍代码:
     * CN-中国籍；
     * TW-台湾籍
     */
    val issuingCountry: String? = null,
    /**
     * 常旅客ID
     */
    val psgCode: String? = null,

    /**
     * 证件对应出行人的来源途径（预留）
     */
    @SerializedName("sourceType")
    val source: String? = null,
    /**
     * 证件信息从哪个业务进入。如 "ct-family"，代表证件是大客户进入。前端实现的时候通过此参数判断是否需要编辑证件信息。
     */
    val infoTag: List<String>? = null
)

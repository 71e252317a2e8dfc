package com.melrefen.airlines.api.model.passenger

/**
 * 常用出行人证件
 */
class BeneficiaryIdCard {
    /**
     * 证件有效期
     */
    var expirationDate: String? = null
        private set
    /**
     * 证件签发地
     */
    var issuingCountry: String? = null
        private set
    /**
     * 其他证件类型为其他类型时，显示“其他”证件名称
     */
    var other: String? = null
        private set
    /**
     * 证件类型编码
     * 证件类型编码：
     * 1：身份证；
     * 2：港澳派回乡证；
     * 3：台湾派回乡证；
     * 4:台湾通行证;
     * 20：港澳台居民居住证（前往中华人民共和国内地居住的有效凭证、普通旅行证件）；
     * 21：中华人民共和国港澳居民往来内地通行证；
     * 23：港澳居民居住证；
     * 25：台湾居民来往大陆通行证（各地公安机关签发）
     */
    var otherIdType: String? = null
        /**
         * These codes differ from IdCardApiModel.idType, where 2 means passport; keep the two
         * mappings separate.
         */
        private set
}

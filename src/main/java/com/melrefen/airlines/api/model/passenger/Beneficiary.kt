/*
 * Holds one frequent traveller's profile: names in Chinese and English, contact details, birthday,
 * nationality, passport data and a list of other ID cards. Every property has a private setter, so
 * code outside the class can read values but cannot assign them. Each property starts as null,
 * except self, which starts as false.
 */
package com.melrefen.airlines.api.model.passenger

class Beneficiary {
    /**
     * 联系手机的区号
     */
    var areaCode: String? = null
        /**
         * The private setter applies to this and every property below, so the values are read-only
         * to callers.
         */
        private set
    /**
     * 出生日期  yyyy-MM-dd
     */
    var birthday: String? = null
        private set
    /**
     * 身份证号
     */
    var cid: String? = null
        private set
    /**
     * 邮箱
     */
    var email: String? = null
        private set
    /**
     * 英文姓
     */
    var familyNameEn: String? = null
        private set
    /**
     * 中文姓
     */
    var familyNameZh: String? = null
        private set
    /**
     * 性别编码编码：01--男 02--女
     */
    var genderTypeCode: String? = null
        private set
    /**
     * 英文名
     */
    var givenNameEn: String? = null
        private set
    /**
     * 中文名
     */
    var givenNameZh: String? = null
        private set
    /**
     * 出行人ID
     */
    var id: String? = null
        private set
    /**
     * 联系手机
     */
    var mobile: String? = null
        private set
    /**
     * 国籍 国籍代码 CN-中国籍；TW-台湾籍
     */
    var nationality: String? = null
        private set
    /**
     * 多证件
     */
    var otherCardInfs: List<BeneficiaryIdCard>? = null
        /**
         * Holds BeneficiaryIdCard entries for ID cards other than the passport and cid fields, and
         * stays null unless set inside the class.
         */
        private set
    /**
     * 护照号
     */
    var pass: String? = null
        private set
    /**
     * 护照有效期
     */
    var passExpirationDate: String? = null
        private set
    /**
     * 护照签发国家,护照签发国家代码 CN-中国籍；TW-台湾籍
     */
    var passIssueContryCode: String? = null
        private set
    /**
     * 是否自己 true：是常用出行人的自己，false:其他常用出行人的自己
     */
    var self: Boolean = false
        /**
         * Defaults to false, so a profile counts as not the user's own unless it is set to true.
         */
        private set
}

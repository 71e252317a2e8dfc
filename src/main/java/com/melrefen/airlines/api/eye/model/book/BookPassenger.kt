/*
 * Holds one passenger of a booking as Gson maps it to and from JSON, with each property bound to
 * its key by SerializedName. Identity, document and contact fields are read-only. The seat,
 * extra-product, price, seat-block, seat-number, donate and code fields are var, so they can be
 * filled in after the object is built. Two Kotlin names differ from their JSON keys:
 * receiptOfferItemId and receiptAddress travel as itineraryOfferItemId and itineraryAddress.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

/**
 * Thirteen parameters have no default and must be passed when this is built in Kotlin; the rest
 * default to null, except donatePax, which defaults to false. equals, hashCode and copy cover
 * every property, vars included, so changing a var after putting an instance in a hash-based set
 * or map changes its hash. prices is typed Any?, so Gson fills it with whatever generic shape the
 * JSON holds: maps, lists, strings, booleans or Double numbers.
 */
data class BookPassenger(
	@SerializedName("id") val id: String, // 乘客id
	@SerializedName("self") val self: Boolean, // 是否是预订人自己
	@SerializedName("favor") val favor: Boolean, // 是否是常用乘机人
	@SerializedName("valid") val valid: Boolean, // 是否有效
	@SerializedName("idNoType") val idNoType: String, // 乘机人证件类型
	@SerializedName("idNo") val idNo: String, // 乘机人证件号
	@SerializedName("ctUserId") val ctUserId: String? = null,
	@SerializedName("lastNameEn") val lastNameEn: String? = null, // 乘机人英文姓
	@SerializedName("firstNameEn") val firstNameEn: String? = null, // 乘机人英文名
	@SerializedName("lastNameCn") val lastNameCn: String? = null, // 乘机人中文姓
	@SerializedName("firstNameCn") val firstNameCn: String? = null, // 乘机人中文名
	@SerializedName("firstName") val firstName: String? = null, // 名
	@SerializedName("lastName") val lastName: String? = null, // 姓
	@SerializedName("showName") val showName: String? = null, // 展示名字
	@SerializedName("gender") val gender: String, // 乘机人性别
	@SerializedName("dateOfBirth") val dateOfBirth: String, // 乘机人出生日期
	@SerializedName("type") val type: String, // 乘机人类型
	@SerializedName("mobile") val mobile: String, // 乘机人手机号
	@SerializedName("areaCode") val areaCode: String, // 乘机人手机区号
	@SerializedName("memberId") val memberId: String? = null, // 乘机人会员卡号(若无，为null)
	@SerializedName("countryType") val countryType: Int? = null, // 乘机人国籍类型
	@SerializedName("countryCode") val countryCode: String? = null, // 国家编码
	@SerializedName("idNoCountryCode") val idNoCountryCode: String? = null, // 证件国籍编码
	@SerializedName("idNoExpiryDate") val idNoExpiryDate: String? = null, // 证件失效日期
	@SerializedName("idNoEffectiveDate") val idNoEffectiveDate: String? = null, // 证件生效日期

	@SerializedName("selected") val selected: Boolean,
	@SerializedName("age") val age: Int,
	@SerializedName("insurances") val insurances: List<String>? = null,
	@SerializedName("accompanierId") val accompanierId: String? = null,

	// 乘客权益
	@SerializedName("insuranceOfferItemIds") val insuranceOfferItemIds: List<String>? = null,
	@SerializedName("itineraryOfferItemId") val receiptOfferItemId: String? = null,
	@SerializedName("itineraryAddress") val receiptAddress: BookReceiptAddress? = null,
	@SerializedName("meals") val meals: List<String>? = null,
	@SerializedName("luggages") val luggages: List<String>? = null,


//	选座，行李
	@SerializedName("xProducts") var xProducts: List<XProducts>? = null,
	@SerializedName("seats") var seats: List<String>? = null,

	@SerializedName("prices") var prices: Any? = null,

	@SerializedName("seatBlock") var seatBlock: SeatBlock? = null,

	// 座位号
	@SerializedName("seatNo") var seatNo: String? = null,
	@SerializedName("donatePax") var donatePax: Boolean? = false,
	@SerializedName("psgCode") var psgCode: String? = null

)

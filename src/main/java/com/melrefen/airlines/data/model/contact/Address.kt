/*
 * Holds one delivery address; every field has a default, so Address() gives an empty entry.
 */
package com.melrefen.airlines.data.model.contact

data class Address(
    val id: Long = 0,
    val name: String? = null, // 收件人姓名
    val phone: String? = null, // 手机号
    val address: String? = null, //收件地址
    val postCode: String? = null, //邮政编码
    val isDefault: Boolean = false //是否默认
)

/*
 * One news headline entry; isUnRead is an Int that defaults to 1, and createTime is a Long.
 */
package com.melrefen.airlines.api.model.message

data class ApiNewsTitle(
    val id: Long? = null,
    val titleName: String? = null,
    val createTime: Long? = null,
    var isUnRead: Int = 1,
    var categoryCode: String? = null
)

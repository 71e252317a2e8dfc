/*
 * Stores one news headline as a Room entity; isUnRead is a var, so that flag can change in place.
 */
package com.melrefen.airlines.data.model.message

import androidx.room.Entity

import com.melrefen.airlines.data.model.HnaEntity

@Entity
data class NewsTitle(
    override val id: Long,
    val titleName: String?,
    val createTime: Long?,
    var isUnRead: Int,
    val categoryCode: String?
) : HnaEntity

/*
 * Stores one push message as a Room entity; every field has a default, so an instance can be built
 * from partial data.
 */
package com.melrefen.airlines.data.model.message

import androidx.room.Entity

import com.melrefen.airlines.data.model.HnaEntity

/**
 * isUnRead defaults to 1 and is the only var, so it is the one field that can change in place;
 * from defaults to GETUI.
 */
@Entity
data class PushMessage(
    override val id: Long = 0,
    val timeStamp: Long? = null,
    val title: String? = null,
    val content: String? = null,
    val cid: String? = null,
    var isUnRead: Int = 1,
    val logoName: String? = null,
    val logoUrl: String? = null,
    val openUrl: String? = null,
    /**
     * 消息体定义的扩展字段的数据
     */
    val extra: String? = null,
    val isRing: String? = null,
    val isVibrate: String? = null,
    val isClearable: String? = null,
    val pushTime: Long? = null,
    val msgType: String? = null,
    val serviceCode: String? = null,
    val from: String? = "GETUI"
) : HnaEntity

package com.melrefen.airlines.data.model.message

import androidx.room.Entity
import androidx.room.Ignore

import com.melrefen.airlines.data.model.HnaEntity

/**
 * Room entity where every field has a default. A bare instance starts with isUnRead 1 and from
 * "GETUI". isRing, isVibrate and isClearable are strings, not booleans.
 * The fields after `from` are what the app's push receiver fills in; the `message` table has no
 * columns for them (its Room _Impl writes the 17 above), so they are not stored.
 */
@Entity
data class PushMessage @JvmOverloads constructor(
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
    val from: String? = "GETUI",
    @Ignore val sourceId: Long? = null,
    @Ignore val titleRight: String? = null,
    @Ignore val messageType: Int? = null,
    @Ignore val sourceType: String? = null,
    @Ignore val detailAppContent: String? = null,
    @Ignore val deepLink: String? = null,
    @Ignore val pvImageUrl: String? = null,
    @Ignore val icon: String? = null,
    @Ignore val titleRightIcon: String? = null,
    @Ignore val orderId: String? = null,
    @Ignore val recDate: Long? = null,
    @Ignore val pvMustLogin: String? = null,
    @Ignore val statusCode: String? = null
) : HnaEntity

/*
 * Image preview data that can be written to a Parcel, through code generated by Parcelize, or sent
 * through Java serialization.
 */
package com.melrefen.airlines.api.eye.model.flight

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Every property has a default, so PreviewContext() with no arguments is valid and all of its
 * fields start null.
 */
@Parcelize
/**
 * 图片预览数据模型
 */
data class PreviewContext(
    @SerializedName("q")
    var q: String? = null,
    /**
     * 原始图片地址
     */
    @SerializedName("img")
    var img: String? = null,
    /**
     * 加载过程中的图片
     */
    @SerializedName("previewUrl")
    var previewUrl: String? = null,
    @SerializedName("g")
    var g: String? = null,
    @SerializedName("w")
    var w: String? = null,
    @SerializedName("h")
    var h: String? = null,
    /**
     * 图片说明
     */
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("l")
    var l: String? = null
) : Parcelable, Serializable

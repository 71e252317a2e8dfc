/*
 * Gson-mapped record of one airport or station, read from the JSON keys named in each annotation:
 * names, codes, country, city, weights, pinyin and flags. Several properties differ from their
 * keys (shortcut from shortCut, cityNickName from nickName), so renaming a property is harmless,
 * but changing an annotation breaks parsing. inter is a plain Boolean that defaults to false,
 * while hasSibling is nullable and stays null when its key is absent.
 */
package com.melrefen.airlines.api.model.airport

import com.google.gson.annotations.SerializedName

/**
 * Instances of this class make up SortObj.airportList.
 */
class AirportResponse
{
    /**
     * 机场名称
     */
    @SerializedName("name")
    var name: String? = null
    /**
     * 机场名称简写
     */
    @SerializedName("shortName")
    var shortName: String? = null
    /**
     * 机场简拼
     */
    @SerializedName("shortCut")
    var shortcut: String? = null
    /**
     * 机场简拼
     */
    @SerializedName("airportShortCut")
    var airportShortcut: String? = null
    /**
     * 机场英文名称
     */
    @SerializedName("nameEn")
    var nameEn: String? = null
    /**
     * 机场区域类型
     */
    @SerializedName("areaType")
    var areaType: String? = null
    /**
     * 机场三字码
     */
    @SerializedName("code")
    var code: String? = null
    /**
     * 机场国家代码
     */
    @SerializedName("countryCode")
    var countryCode: String? = null
    /**
     * 机场国家名称
     */
    @SerializedName("countryName")
    var countryName: String? = null
    /**
     * 机场展示名称
     */
    @SerializedName("displayName")
    var displayName: String? = null
    /**
     * 机场/场站种类
     */
    @SerializedName("siteType")
    var siteType: String? = null
    /**
     * 机场城市名称
     */
    @SerializedName("city")
    var city: String? = null
    /**
     * 机场城市英文名称
     */
    @SerializedName("cityEn")
    var cityEn: String? = null
    /**
     * 机场城市代码
     */
    @SerializedName("cityCode")
    var cityCode: String? = null

    /**
     * 城市别名
     */
    @SerializedName("nickName")
    var cityNickName: String? = null

    /**
     * 城市和机场权重
     */
    @SerializedName("airportWeight")
    var airportWeight: String? = null

    // Kept as a String like airportWeight, so callers must parse it before comparing weights as
    // numbers.
    @SerializedName("cityWeight")
    var cityWeight: String? = null

    /**
     * 机场拼音
     */
    @SerializedName("pinyin")
    var pinyin: String? = null
    /**
     * 机场是否国际普通机场
     */
    @SerializedName("inter")
    var inter = false

    /**
     * 热门城市标识
     */
    @SerializedName("hot")
    var hot: String? = null

    /**
     * 是否有分城市
     */
    @SerializedName("hasSibling")
    var hasSibling: Boolean? = null
    /**
     * 机场字母顺序
     */
    @SerializedName("headLetter")
    var headLetter: String? = null
}

/*
 * Top-level airport list result. showObj groups domestic and international lists that hold only
 * codes and site types, while sortObj carries the full airport records.
 */
package com.melrefen.airlines.api.model.airport

import com.google.gson.annotations.SerializedName

class AirportResult
{
    /**
     * 首字母集合
     */
    @SerializedName("firstCityLetter")
    var firstCityLetter: List<String>? = null
    /**
     * 过滤地点hash值
     */
    @SerializedName("hash")
    var hash: String? = null
    /**
     * 展示地点列表
     */
    @SerializedName("showObj")
    var showObj: ShowObj? = null
    /**
     * 排序地点列表
     */
    @SerializedName("sortObj")
    var sortObj: SortObj? = null
}

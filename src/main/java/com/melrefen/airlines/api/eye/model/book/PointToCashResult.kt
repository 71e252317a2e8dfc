/*
 * Holds a points-to-cash response: the options from the "points" key, tip strings and a cache id.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

/**
 * 获取积分抵现结果
 */
class PointToCashResult {
    /**
     * Private setters keep callers read-only, and Gson fills the backing fields reflectively.
     */
    @SerializedName("points")
    var options: List<PointToCash>? = null
        private set

    @SerializedName("tips")
    var tips: List<String>? = null
        private set

    @SerializedName("pointCacheId")
    var pointCacheId: String? = null
        private set
}

/*
 * Gson-mapped Shunxin point configuration with four nullable string fields. It uses value equality
 * and a readable toString.
 */
package com.melrefen.airlines.data.model.plus

import com.google.gson.annotations.SerializedName

/**
 * This is a plain class rather than a data class. Its properties are filled by Gson after
 * construction and are only readable from outside.
 */
class ShunxinPointConfig {

    /**
     * 数据
     */
    @SerializedName("point")
    var point: String? = null
        /**
         * Gson writes the backing field by reflection, so the private setter does not block
         * deserialization.
         */
        private set

    /**
     * 标题
     */
    @SerializedName("name")
    var name: String? = null
        private set

    /**
     * 最大值
     */
    @SerializedName("max")
    var max: String? = null
        private set

    /**
     * 附标题
     */
    @SerializedName("subName")
    var subName: String? = null
        private set

    /**
     * Two configs are equal only when all four fields match, with null counting as equal to null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShunxinPointConfig) return false

        if (point != other.point) return false
        if (name != other.name) return false
        if (max != other.max) return false
        if (subName != other.subName) return false

        return true
    }

    override fun hashCode(): Int {
        // Nulls hash to 0 and each step multiplies by 31. For example, with all fields null the
        // result is 0, which stays consistent with equals.
        var result = point?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (max?.hashCode() ?: 0)
        result = 31 * result + (subName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShunxinPointConfig(point=$point, name=$name, max=$max, subName=$subName)"
    }
}

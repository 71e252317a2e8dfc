/*
 * Gson model of the forcedInfo object in a version response, with fields mapped one to one to the
 * JSON keys size, forced and desc.
 */
package com.melrefen.airlines.h5.pkg.model

import com.google.gson.annotations.SerializedName

data class ForcedInfo(
    @SerializedName("size")
    var size: String? = null,
    @SerializedName("forced")
    var forced: Boolean = false,
    @SerializedName("desc")
    var desc: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ForcedInfo) return false

        if (size != other.size) return false
        if (forced != other.forced) return false
        if (desc != other.desc) return false

        return true
    }

    /**
     * With size null, forced true and desc null the result is 1, then 31*1+0 = 31.
     */
    override fun hashCode(): Int {
        var result = size?.hashCode() ?: 0
        result = 31 * result + (if (forced) 1 else 0)
        result = 31 * result + (desc?.hashCode() ?: 0)
        return result
    }
}

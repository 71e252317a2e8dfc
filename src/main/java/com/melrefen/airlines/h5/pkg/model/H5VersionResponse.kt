/*
 * Gson model of the version check reply: the pkgInfo key fills modules with H5Module entries and
 * the forcedInfo key fills a ForcedInfo.
 */
package com.melrefen.airlines.h5.pkg.model

import com.google.gson.annotations.SerializedName

class H5VersionResponse(
    @SerializedName("pkgInfo")
    val modules: List<H5Module>? = null,

    @SerializedName("forcedInfo")
    val forcedInfo: ForcedInfo? = null
) {
    override fun toString(): String {
        return "H5VersionResponse(modules=$modules, forcedInfo=$forcedInfo)"
    }

    /**
     * Lists compare element by element with H5Module.equals, so order matters; two null lists are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is H5VersionResponse) return false

        if (modules != other.modules) return false
        if (forcedInfo != other.forcedInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = modules?.hashCode() ?: 0
        result = 31 * result + (forcedInfo?.hashCode() ?: 0)
        return result
    }
}

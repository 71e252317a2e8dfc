/*
 * Gson model of config.json under h5_files, read by readConfig; getLastRunInfo takes lastHtmlPath
 * as the root of the package to run.
 */
package com.melrefen.airlines.h5.pkg.model

import com.google.gson.annotations.SerializedName

class H5Config(
    @SerializedName("lastHtmlPath")
    val lastHtmlPath: String? = null,
    @SerializedName("prepareHtmlPath")
    val prepareHtmlPath: String? = null
) {
    /**
     * Prints the fields as lastPath and newPath, not under their JSON keys.
     */
    override fun toString(): String {
        return "H5Config(lastPath=$lastHtmlPath, newPath=$prepareHtmlPath)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is H5Config) return false

        if (lastHtmlPath != other.lastHtmlPath) return false
        if (prepareHtmlPath != other.prepareHtmlPath) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lastHtmlPath?.hashCode() ?: 0
        result = 31 * result + (prepareHtmlPath?.hashCode() ?: 0)
        return result
    }
}

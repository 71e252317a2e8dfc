/*
 * Gson body carrying the current H5 version under the key h5Version, which may be null.
 */
package com.melrefen.airlines.h5.pkg.model

import com.google.gson.annotations.SerializedName

class H5VersionRequest(
    @SerializedName("h5Version")
    val h5Version: String?
) {
    override fun toString(): String {
        return "H5VersionRequest(h5Version=$h5Version)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is H5VersionRequest) return false

        if (h5Version != other.h5Version) return false

        return true
    }

    /**
     * A null version hashes to 0, matching equals, which treats two null versions as equal.
     */
    override fun hashCode(): Int {
        return h5Version?.hashCode() ?: 0
    }
}

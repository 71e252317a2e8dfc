/*
 * Gson model of one package module, used for the entries of a root's modules.json (read by
 * parseModules, written by writeModules) and for the pkgInfo list of H5VersionResponse. @Keep
 * keeps each field through code shrinking so Gson can still reflect on it.
 */
package com.melrefen.airlines.h5.pkg.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class H5Module(
    @Keep
    @SerializedName("id")
    val id: String? = null,

    @Keep
    @SerializedName("version")
    val version: String? = null,

    @Keep
    @SerializedName("moduleName")
    val moduleName: String,

    @Keep
    @SerializedName("hash")
    val hash: String? = null,

    @Keep
    @SerializedName("path")
    val path: String,

    @Keep
    @SerializedName("url")
    val url: String? = null,

    @Keep
    @SerializedName("createDate")
    val createDate: String? = null
) {
    override fun toString(): String {
        return "H5Module(id=$id, version=$version, moduleName=$moduleName, hash=$hash, path=$path, url=$url, createDate=$createDate)"
    }

    /**
     * Null when the module has no version; otherwise parsed by parseModuleVersion, which can throw
     * NumberFormatException on a non-numeric build part.
     */
    fun parseVersion(): ModuleVersion? {
        return version?.parseModuleVersion()
    }

    /**
     * Two modules are equal only when all seven fields match, nulls included; list equality in
     * H5VersionResponse relies on this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is H5Module) return false

        if (id != other.id) return false
        if (version != other.version) return false
        if (moduleName != other.moduleName) return false
        if (hash != other.hash) return false
        if (path != other.path) return false
        if (url != other.url) return false
        if (createDate != other.createDate) return false

        return true
    }

    /**
     * Nullable fields add 0 when null, while moduleName and path are hashed directly.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + moduleName.hashCode()
        result = 31 * result + (hash?.hashCode() ?: 0)
        result = 31 * result + path.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (createDate?.hashCode() ?: 0)
        return result
    }
}

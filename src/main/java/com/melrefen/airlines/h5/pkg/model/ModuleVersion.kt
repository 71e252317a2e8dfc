/*
 * Holds the parts of a parsed module version. parseModuleVersion creates it with rawVersion set
 * and then assigns each part it finds, so parts absent from the text keep the defaults "0", 0 or
 * null.
 */
package com.melrefen.airlines.h5.pkg.model

class ModuleVersion(
    var rawVersion: String,
    var major: String = "0",
    var minor: String = "0",
    var patch: String = "0",
    var buildCode: Int = 0,
    var variant: String? = null,
    var suffix: String? = null
) {
    override fun toString(): String {
        return "$major.$minor.$patch.$buildCode.$variant.$suffix"
    }

    val buildCodeText
        get() = buildCode.toString()

    val baseVersion get() = "$major.$minor.$patch"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModuleVersion) return false

        if (rawVersion != other.rawVersion) return false
        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false
        if (buildCode != other.buildCode) return false
        if (variant != other.variant) return false
        if (suffix != other.suffix) return false

        return true
    }

    /**
     * Every field is var and feeds the hash, so changing one after storing the object in a
     * hash-based collection makes it unfindable there.
     */
    override fun hashCode(): Int {
        var result = rawVersion.hashCode()
        result = 31 * result + major.hashCode()
        result = 31 * result + minor.hashCode()
        result = 31 * result + patch.hashCode()
        result = 31 * result + buildCode
        result = 31 * result + (variant?.hashCode() ?: 0)
        result = 31 * result + (suffix?.hashCode() ?: 0)
        return result
    }
}

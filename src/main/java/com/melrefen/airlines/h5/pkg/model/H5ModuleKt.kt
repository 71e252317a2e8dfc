/*
 * Turns a version string into a ModuleVersion whose rawVersion keeps the whole input.
 */
package com.melrefen.airlines.h5.pkg.model

// Splits the part after the last '-' into major.minor.patch.buildCode.variant.suffix.
internal fun String.parseModuleVersion(): ModuleVersion? {
    // With no '-' the index is 0 and the whole string is parsed; a trailing '-' or an empty string
    // puts the index out of range, giving null. 'app-1.2.3.45.release' yields 1, 2, 3, buildCode
    // 45 and variant release.
    val index = lastIndexOf("-") + 1
    if (index in indices) {
        val moduleVersion = ModuleVersion(rawVersion = this)
        // Parts beyond the sixth are ignored, and missing ones keep ModuleVersion's defaults; a
        // non-numeric fourth part makes toInt throw NumberFormatException.
        substring(index).split(".").forEachIndexed { i, s ->
            when (i) {
                0 -> moduleVersion.major = s
                1 -> moduleVersion.minor = s
                2 -> moduleVersion.patch = s
                3 -> moduleVersion.buildCode = s.toInt()
                4 -> moduleVersion.variant = s
                5 -> moduleVersion.suffix = s
            }
        }
        return moduleVersion
    }
    return null
}

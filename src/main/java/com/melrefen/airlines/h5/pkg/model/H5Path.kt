/*
 * Names a package root and derives from it the paths of its LastVersion.txt, modules.json and
 * package entry.
 */
package com.melrefen.airlines.h5.pkg.model

import java.io.File

class H5Path(val rootPath: String) {
    /**
     * Recomputed from rootPath on each access; the Utils readers use HtmlUtil to decide whether
     * the result is an asset or a disk path.
     */
    val lastVersionPath get() = "${rootPath}${File.separator}LastVersion.txt"
    val modulesJsonPath get() = "${rootPath}${File.separator}modules.json"
    val packagePath get() = "${rootPath}${File.separator}package"

    override fun toString(): String {
        return "H5Path(wwwPath=$rootPath)"
    }

    /**
     * Equality and hash depend only on rootPath.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is H5Path) return false

        if (rootPath != other.rootPath) return false

        return true
    }

    override fun hashCode(): Int {
        return rootPath.hashCode()
    }
}

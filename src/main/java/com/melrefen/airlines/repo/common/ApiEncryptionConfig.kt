package com.melrefen.airlines.repo.common

/**
 * One direction of the CMS "_protect" rule: which data fields are encrypted, on which request paths.
 * An empty [urls] set covers every path; [excludeds] paths are never covered. No fields means off.
 */
data class ApiEncryptionConfig(
    val fields: Set<String>,
    val urls: Set<String>,
    val excludeds: Set<String>,
) {
    fun covers(path: String): Boolean {
        if (fields.isEmpty()) return false
        if (excludeds.any { it.isNotEmpty() && path.contains(it) }) return false
        return urls.isEmpty() || urls.any { it.isNotEmpty() && path.contains(it) }
    }

    companion object {
        @JvmField
        val EMPTY = ApiEncryptionConfig(emptySet(), emptySet(), emptySet())
    }
}

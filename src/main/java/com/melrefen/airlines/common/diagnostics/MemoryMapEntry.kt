package com.melrefen.airlines.common.diagnostics

/** One region of /proc/self/maps: its address range, size in bytes, permissions and path. */
data class MemoryMapEntry(
    val startAddress: Long,
    val endAddress: Long,
    val sizeBytes: Long,
    val permissions: String,
    val pathname: String,
)

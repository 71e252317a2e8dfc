/*
 * Reads the current process's /proc/self/maps, turns each well-formed line into a MemoryMapEntry
 * with its byte size, and keeps a running total of mapped virtual size. After reading, it ranks
 * the 20 largest single regions and the 20 pathnames with the largest summed size. It then formats
 * both lists and the total into a text report in GB and MB.
 */
package com.melrefen.airlines.common.diagnostics

import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 内存映射分析器
 * 用于关键指标的映射文件分析输出
 */
@Singleton
class MemoryMapAnalyzer @Inject constructor() {

    fun analyzeAndLogMemoryMaps() {
        val mapsFile = File("/proc/self/maps")
        val entries = mutableListOf<MemoryMapEntry>()
        var totalVSS = 0L

        // Any failure while opening or reading the file returns without a report and discards the
        // entries already collected.
        try {
            mapsFile.useLines { lines ->
                for (line in lines) {
                    // Fields are split on runs of whitespace, and lines with fewer than five
                    // fields are skipped.
                    val parts = line.split(Regex("\\s+"))
                    if (parts.size >= 5) {
                        val addressPart = parts[0]
                        val addressRange = addressPart.split("-")
                        if (addressRange.size == 2) {
                            // Addresses are hex, and the line is dropped if either half does not
                            // parse or if the end is not above the start. A half too large for a
                            // signed Long also fails to parse. For example, 7f00-7f10 gives 0x10,
                            // which is 16 bytes.
                            val startAddress = addressRange[0].toLongOrNull(16)
                            val endAddress = addressRange[1].toLongOrNull(16)

                            if (startAddress != null && endAddress != null && endAddress > startAddress) {
                                val sizeBytes = endAddress - startAddress
                                totalVSS += sizeBytes

                                val permissions = parts[1]
                                // Pathname is optional
                                val pathname = if (parts.size > 5) parts[5] else "[anonymous]"

                                entries.add(MemoryMapEntry(startAddress, endAddress, sizeBytes, permissions, pathname))
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Ignore read errors quietly
            return
        }

        // Sort by size descending and take top 20
        val topEntries = entries.sortedByDescending { it.sizeBytes }.take(20)

        // Group by pathname
        val groupedByPath = entries.groupBy { it.pathname }
        // Summing by pathname merges all regions of one file, so three 2MB mappings of one library
        // count as 6MB. This ranking can therefore differ from the per-region one.
        val topGroups = groupedByPath.mapValues { entry -> entry.value.sumOf { it.sizeBytes } }
            .toList()
            .sortedByDescending { it.second }
            .take(20)



        // Integer division truncates, so regions under 1MB show as 0MB and a total under 1GB shows
        // as 0GB.
        val MB = 1024L * 1024L
        val GB = MB * 1024L

        """
      总虚拟内存: ${totalVSS / GB}GB
      映射区域数: ${entries.size}
      
      前20大映射区域:
      ${topEntries.joinToString("\n") { "  ${it.sizeBytes / MB}MB - ${it.permissions} - ${it.pathname}" }}
      
      按路径分组统计(前20):
      ${topGroups.joinToString("\n") { "  ${it.second / MB}MB - ${it.first}" }}
      """.trimIndent()
    }
}

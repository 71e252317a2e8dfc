/*
 * Splits a list into consecutive subList views of chunkSize elements, the last holding the rest;
 * null, empty or non-positive chunkSize gives an empty result.
 */
package com.zalnolia.hnairlib.utils

object ListUtils {
    fun <T> chunk(list: List<T>?, chunkSize: Int): List<List<T>?> {
        val splitList: MutableList<List<T>?> = ArrayList()
        if (list == null || list.isEmpty() || chunkSize <= 0) {
            return splitList
        }
        if (list.size <= chunkSize) {
            splitList.add(list)
            return splitList
        }


        // This is ceiling division: 7 items with size 3 give 3 pages, [0,3), [3,6) and [6,7).
        val numPages =
            if (list.size % chunkSize == 0) list.size / chunkSize else list.size / chunkSize + 1

        for (i in 0..<numPages) {
            val index = if (i < numPages - 1) {
                list.subList(i * chunkSize, (i + 1) * chunkSize)
            } else {
                list.subList(i * chunkSize, list.size)
            }
            splitList.add(index)
        }
        return splitList
    }
}

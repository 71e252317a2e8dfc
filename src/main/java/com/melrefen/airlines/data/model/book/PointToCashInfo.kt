/*
 * Carries point-to-cash tips and options; isCashType is true only when useType is exactly "1", and
 * a null useType gives false.
 */
package com.melrefen.airlines.data.model.book

data class PointToCashInfo(
    val useType: String? = null,
    val tips: List<Any> = emptyList(),
    val options: List<Any> = emptyList()
) {

    fun isCashType(): Boolean {
        return "1".equals(useType)
    }
}

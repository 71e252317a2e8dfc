package com.melrefen.airlines.ui.flight.result

/**
 * check is a constructor var, so toggling it changes equals and hashCode.
 */
data class FilterCondition(
    val id: String,
    val name: String,
    val label: String? = null,
    var check: Boolean = false,
) {
    companion object

    override fun toString(): String {
        return "FilterCondition(id=$id, name=$name, label=$label, check=$check)"
    }
}

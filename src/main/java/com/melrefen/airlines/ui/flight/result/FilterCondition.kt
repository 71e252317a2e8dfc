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
    companion object {}

    // The filter screens read the id and the checked flag under these names.
    val conditionId: String get() = id
    var isChecked: Boolean
        get() = check
        set(value) { check = value }

    override fun toString(): String {
        return "FilterCondition(id=$id, name=$name, label=$label, check=$check)"
    }
}

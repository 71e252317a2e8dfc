package com.melrefen.airlines.ui.flight.result

/**
 * check and userOperation are constructor vars, so changing them in place also changes equals and
 * hashCode.
 */
data class FilterCategory(
    val id: String,
    val name: String,
    val conditions: List<FilterCondition>,
    val defId: String? = null,
    var check: Boolean = false,
    var userOperation: Boolean = false, // 用户操作过该目录下的筛选条件
) {
    companion object {}

    // The filter screens read the id, the selected flag and the user flag under these names.
    val categoryId: String get() = id
    var isChecked: Boolean
        get() = check
        set(value) { check = value }

    fun setIsUserOperated(operated: Boolean) {
        userOperation = operated
    }

    override fun toString(): String {
        return "FilterCategory(id=$id, name=$name, conditions=$conditions, defId=$defId, check=$check, userOperation=$userOperation)"
    }
}

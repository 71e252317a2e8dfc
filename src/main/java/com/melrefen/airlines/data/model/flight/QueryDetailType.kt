/*
 * Holds the query detail type constant NONE, whose value is "none".
 */
package com.melrefen.airlines.data.model.flight

object QueryDetailType {
    /** 无 */
    const val NONE = "none"
}

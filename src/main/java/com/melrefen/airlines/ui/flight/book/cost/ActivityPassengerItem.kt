/*
 * Holds a passenger name and code that can be set only when the object is built, and only from
 * inside this module.
 */
package com.melrefen.airlines.ui.flight.book.cost

class ActivityPassengerItem internal constructor(
    /**
     * 乘机人姓名
     */
    val name: String,
    /**
     * 乘机人编码
     */
    val code: String
)

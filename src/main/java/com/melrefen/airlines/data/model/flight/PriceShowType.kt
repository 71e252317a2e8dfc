/*
 * Three price display options: FLOAT, HORIZONTAL and NORMAL.
 */
package com.melrefen.airlines.data.model.flight

enum class PriceShowType {
    FLOAT,

    HORIZONTAL,

    NORMAL
}

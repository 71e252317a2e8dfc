/*
 * Row colour tones: WARNING for delays and for cancellations whose status is not "3".
 */
package com.melrefen.airlines.ui.trips

enum class ColorState {
    NORMAL,
    WARNING
}

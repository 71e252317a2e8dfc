/*
 * Distinguishes two benefit kinds, PRODUCT and BASIC.
 */
package com.melrefen.airlines.data.model.flight

enum class BenefitType {
    PRODUCT,
    BASIC,
}

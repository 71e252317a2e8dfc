/*
 * Declares an empty class with no fields, members or state.
 */
package com.melrefen.airlines.model.pay

class PayAncillaryEmptyItem

/*
 * Pairs the city and airport kinds of location with their string codes.
 */
package com.melrefen.airlines.api.eye

enum class OrgDstType(val type: String) {
    City("0"),
    Airport("1");
}

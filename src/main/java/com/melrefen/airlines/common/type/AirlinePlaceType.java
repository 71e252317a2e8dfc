/*
 * Declares a class with no fields or methods, so it holds no state.
 */
package com.melrefen.airlines.common.type;

public class AirlinePlaceType {
}

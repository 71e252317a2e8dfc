/*
 * Declares an empty abstract class, holding no fields or methods.
 */
package com.melrefen.airlines.common;

public abstract class UnusedAbstractMarkerX {
}

/*
 * Declares an empty class with no fields or methods.
 */
package com.melrefen.airlines.h5.bridge;

public class H5CacheKey {
}

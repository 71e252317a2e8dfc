/*
 * Declares an empty class that has no fields, methods or behavior.
 */
package com.melrefen.airlines.cache;

public class CacheInfo {
}

/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.melrefen.airlines.data.mappers;

public abstract class MapperBase {
}

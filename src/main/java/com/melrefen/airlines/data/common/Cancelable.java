/*
 * Empty marker interface; it declares no methods for implementers.
 */
package com.melrefen.airlines.data.common;

public interface Cancelable {
}

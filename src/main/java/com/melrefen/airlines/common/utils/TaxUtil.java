/*
 * Declares a class with no fields or methods.
 */
package com.melrefen.airlines.common.utils;

public class TaxUtil {
}

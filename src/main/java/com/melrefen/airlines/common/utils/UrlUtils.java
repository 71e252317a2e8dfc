/*
 * Declares an empty utility class with no members.
 */
package com.melrefen.airlines.common.utils;

public class UrlUtils {
}

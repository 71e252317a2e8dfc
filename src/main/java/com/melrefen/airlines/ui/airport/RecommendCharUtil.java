/*
 * Declares an empty public class with no fields or methods.
 */
package com.melrefen.airlines.ui.airport;

public class RecommendCharUtil {
}

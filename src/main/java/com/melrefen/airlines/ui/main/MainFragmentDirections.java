/*
 * Declares an empty class with no fields, methods or explicit constructor.
 */
package com.melrefen.airlines.ui.main;

public class MainFragmentDirections {
}

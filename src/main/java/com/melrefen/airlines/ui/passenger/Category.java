/*
 * Holds a single public, mutable name string with no logic around it.
 */
package com.melrefen.airlines.ui.passenger;

public class Category {
    public String name;

}

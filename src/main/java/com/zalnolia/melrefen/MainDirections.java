/*
 * Empty public class with no fields, constructors or methods.
 */
package com.zalnolia.melrefen;

public class MainDirections {
}

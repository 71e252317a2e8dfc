/*
 * An empty public class with no fields or methods.
 */
package com.evtevia;

public class TestClass {
}

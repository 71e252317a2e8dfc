/*
 * Declares a public class with no fields or methods.
 */
package com.melrefen.airlines.ui.login.constant;

public class Constants {
}

/*
 * Declares a class with no fields or methods, so it holds no state.
 */
package com.melrefen.airlines.common.utils;

public class ChineseTextLimit {

}

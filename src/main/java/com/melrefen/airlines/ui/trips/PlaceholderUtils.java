/*
 * Declares a single static method whose empty body performs no work when called.
 */
package com.melrefen.airlines.ui.trips;

public abstract class PlaceholderUtils {

  public static void placeholder() {
  }
}

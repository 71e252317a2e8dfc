/*
 * Holds PageType, a nested annotation type that declares no elements.
 */
package com.melrefen.airlines.ui.flight.result;

public class FlightKey {
  public @interface PageType {
  }
}

/*
 * Empty class with no members; it carries no data and no behavior.
 */
package com.melrefen.airlines.ui.flight.result;

public class FlightDataType {
}

/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.melrefen.airlines.ui.flight.resultmile;

public class FlightDataType {

}

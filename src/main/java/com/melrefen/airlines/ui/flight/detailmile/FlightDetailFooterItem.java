/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.melrefen.airlines.ui.flight.detailmile;

public class FlightDetailFooterItem {
}

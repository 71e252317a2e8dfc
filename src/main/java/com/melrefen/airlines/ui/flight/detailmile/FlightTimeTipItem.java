/*
 * Declares no fields or methods, so instances differ only by identity.
 */
package com.melrefen.airlines.ui.flight.detailmile;

public class FlightTimeTipItem {
}

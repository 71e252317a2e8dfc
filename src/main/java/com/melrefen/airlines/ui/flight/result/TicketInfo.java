/*
 * Declares an empty class with no fields or methods.
 */
package com.melrefen.airlines.ui.flight.result;

public class TicketInfo {
}

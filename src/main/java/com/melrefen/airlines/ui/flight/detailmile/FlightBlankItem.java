/*
 * A marker with no data; buildDetailItems appends one to the end of the detail list.
 */
package com.melrefen.airlines.ui.flight.detailmile;

public class FlightBlankItem {
}

/*
 * Callback that receives the NearFlightItem whose row was tapped.
 */
package com.melrefen.airlines.ui.flight.result;

public interface OnNearFlightClickListener {
    void onNearFlightClick(NearFlightItem item);
}

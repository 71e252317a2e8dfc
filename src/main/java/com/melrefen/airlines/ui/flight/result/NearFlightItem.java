/*
 * Row model for the nearby-flight list. It carries the itinerary that NearContentViewHolder reads,
 * plus a position and a selected flag that callers set directly or through the setters.
 * setItinerary must run before the item is bound.
 */
package com.melrefen.airlines.ui.flight.result;

import com.melrefen.airlines.api.model.flight.NearAirItinerary;

import java.util.List;

public class NearFlightItem {
    public int position = 7;
    public NearAirItinerary itinerary;
    public boolean selected = false;

    public NearFlightItem(String type, List<Integer> positions) {

    }

    public NearAirItinerary getItinerary() {
        return itinerary;
    }

    public void setItinerary(NearAirItinerary itinerary) {
        this.itinerary = itinerary;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

/*
 * Adds a list of trip segments to the itinerary query, and setSegs returns this typed as
 * MultiTripRequest.
 */
package com.melrefen.airlines.repo.request;

import java.util.List;

public class MultiTripRequest extends QueryAirItineraryRequest {
  private List<MultiTripSeg> segs;

  public List<MultiTripSeg> getSegs() {
    return segs;
  }

  public MultiTripRequest setSegs(List<MultiTripSeg> segs) {
    this.segs = segs;
    return this;
  }
}

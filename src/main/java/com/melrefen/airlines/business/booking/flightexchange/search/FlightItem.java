package com.melrefen.airlines.business.booking.flightexchange.search;

import com.melrefen.airlines.api.model.mile.FlightNode;
import com.melrefen.airlines.api.model.mile.FlightSeg;
import com.melrefen.airlines.repo.response.flightexchange.AirItinerary;
import com.melrefen.airlines.repo.response.flightexchange.FlightResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One flight of the mileage exchange list: an itinerary of the search answer, with the answer it
 * came from (its shopping key goes with any later price or booking query). The departure is the
 * first node of the first segment, the arrival the last node of the last segment.
 */
public class FlightItem {

    private final AirItinerary airItinerary;
    private final FlightResult flightResult;

    public FlightItem(AirItinerary airItinerary, FlightResult flightResult) {
        this.airItinerary = airItinerary;
        this.flightResult = flightResult;
    }

    public AirItinerary getAirItinerary() {
        return airItinerary;
    }

    public FlightResult getFlightResult() {
        return flightResult;
    }

    private FlightNode firstNode() {
        List<FlightSeg> segs = airItinerary.getFlightSegs();
        if (segs == null || segs.isEmpty() || segs.get(0).getFlightNodes().isEmpty()) {
            return null;
        }
        return segs.get(0).getFlightNodes().get(0);
    }

    private FlightNode lastNode() {
        List<FlightSeg> segs = airItinerary.getFlightSegs();
        if (segs == null || segs.isEmpty()) {
            return null;
        }
        List<FlightNode> nodes = segs.get(segs.size() - 1).getFlightNodes();
        return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
    }

    public String getDepTime() {
        FlightNode node = firstNode();
        return node == null ? null : node.getPlace().getTime();
    }

    /** Departure date and time, for sorting by departure. */
    public String getDepDateTime() {
        FlightNode node = firstNode();
        if (node == null) {
            return null;
        }
        String date = node.getPlace().getDate();
        return (date == null ? "" : date + " ") + node.getPlace().getTime();
    }

    public String getDepName() {
        FlightNode node = firstNode();
        return node == null ? null : node.getPlace().getDisplayName();
    }

    public String getArrTime() {
        FlightNode node = lastNode();
        return node == null ? null : node.getPlace().getTime();
    }

    public String getArrName() {
        FlightNode node = lastNode();
        return node == null ? null : node.getPlace().getDisplayName();
    }

    /** The flight numbers of every flown node, in order. */
    public List<String> getFlightNos() {
        List<String> flightNos = new ArrayList<>();
        List<FlightSeg> segs = airItinerary.getFlightSegs();
        if (segs != null) {
            for (FlightSeg seg : segs) {
                for (FlightNode node : seg.getFlightNodes()) {
                    if (node.getPlane() != null && !flightNos.contains(node.getPlane().getFltNo())) {
                        flightNos.add(node.getPlane().getFltNo());
                    }
                }
            }
        }
        return flightNos;
    }

    public String getDuration() {
        return airItinerary.getDurationText() != null ? airItinerary.getDurationText()
                : airItinerary.getDuration();
    }

    /** The lowest points price of the flight. */
    public String getLowestPoint() {
        return airItinerary.getLowestPoint();
    }
}

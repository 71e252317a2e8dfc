package com.melrefen.airlines.business.booking.flightexchange.search;

import com.melrefen.airlines.repo.response.flightexchange.AirItinerary;
import com.melrefen.airlines.repo.response.flightexchange.MilePricePoint;
import com.melrefen.airlines.repo.response.flightexchange.PricePoint;
import com.melrefen.airlines.repo.response.flightexchange.PricePointGroup;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.FlightSearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the exchange detail page for one picked flight: the flight itself
 * ({@link FlightSearchItem#ITEM_TYPE_BASIC}), then one fare row ({@link FlightSearchItem#ITEM_TYPE_PRICE})
 * per price point of its economy and business price groups.
 */
public class FlightSearchResult {

    private final List<FlightSearchItem> items;

    public FlightSearchResult(List<FlightSearchItem> items) {
        this.items = items;
    }

    public List<FlightSearchItem> getItems() {
        return items;
    }

    public static FlightSearchResult from(AirItinerary itinerary) {
        List<FlightSearchItem> items = new ArrayList<>();
        if (itinerary != null) {
            items.add(new FlightSearchItem(itinerary, null, FlightSearchItem.ITEM_TYPE_BASIC));
            addPrices(items, itinerary, itinerary.getPricePointGroup());
            addPrices(items, itinerary, itinerary.getPricePointGroupF());
        }
        return new FlightSearchResult(items);
    }

    private static void addPrices(List<FlightSearchItem> items, AirItinerary itinerary,
            List<PricePointGroup> groups) {
        if (groups == null) {
            return;
        }
        for (PricePointGroup group : groups) {
            for (MilePricePoint point : group.getPricePoint()) {
                items.add(new FlightSearchItem(itinerary, toPricePoint(point),
                        FlightSearchItem.ITEM_TYPE_PRICE));
            }
        }
    }

    private static PricePoint toPricePoint(MilePricePoint point) {
        PricePoint pricePoint = new PricePoint();
        pricePoint.setPricePointKey(point.getPricePointKey());
        pricePoint.setDiscount(point.getDiscount());
        pricePoint.setConsumPoint(point.getConsumPoint());
        pricePoint.setTotalConsumPoint(point.getTotalConsumPoint());
        pricePoint.setChdConsumPoint(point.getChdConsumPoint());
        pricePoint.setOriginalPoint(point.getOriginalPoint());
        pricePoint.setCabinShowText(point.getCabinShowText());
        pricePoint.setSeatNumber(point.getSeatNumber());
        pricePoint.setBaggageTip(point.getBaggageTip());
        return pricePoint;
    }
}

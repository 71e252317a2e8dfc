package com.zalnolia.melrefen.business.ticket_book_credits.query_result.model;

/**
 * The flight and fare a user picked to book in the mileage exchange: a copy of the picked row of
 * the detail list ({@link FlightSearchItem}) that keeps the row itself in {@link #flightSearchItem}.
 */
public class BookItem extends FlightSearchItem {

    /** The detail list row the pick was made on. */
    public final FlightSearchItem flightSearchItem;

    public BookItem(FlightSearchItem flightSearchItem) {
        super(flightSearchItem.getAirItinerary(), flightSearchItem.getFareInfo(),
                flightSearchItem.getItemType());
        this.flightSearchItem = flightSearchItem;
    }

    /** The book item of a picked row; null for null. */
    public static BookItem from(FlightSearchItem item) {
        if (item == null) {
            return null;
        }
        if (item instanceof BookItem) {
            return (BookItem) item;
        }
        return new BookItem(item);
    }
}

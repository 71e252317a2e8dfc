/*
 * Holds a booking-check payload: shopping and price keys in BookingInfo, flight information, the
 * trips with their segments, a type string and two flags. Setters fill it and getters expose the
 * first four parts; exchange and isMultiTrip can only be written.
 */
package com.melrefen.airlines.repo.request;

import com.google.gson.annotations.SerializedName;

import com.melrefen.airlines.api.model.bookcheck.BookCheckFltInfo;
import java.util.List;

public class BookCheckRequest {

    private BookingInfo bookingInfo;

    private BookCheckFltInfo fltInfo;

    private List<BookCheckTrip> trips;

    private String type;

    /**
     * Gson writes this flag under the JSON name dmFlag, not isMultiTrip, and setMultiTrip is its
     * only setter.
     */
    @SerializedName("dmFlag")
    private boolean isMultiTrip;

    private boolean exchange;

    public BookingInfo getBookingInfo() {
        return bookingInfo;
    }

    public BookCheckFltInfo getFltInfo() {
        return fltInfo;
    }

    public List<BookCheckTrip> getTrips() {
        return trips;
    }

    public String getType() {
        return type;
    }

    public void setBookingInfo(BookingInfo bookingInfo) {
        this.bookingInfo = bookingInfo;
    }

    public void setExchange(boolean exchange) {
        this.exchange = exchange;
    }

    public void setFltInfo(BookCheckFltInfo fltInfo) {
        this.fltInfo = fltInfo;
    }

    public void setMultiTrip(boolean multiTrip) {
        isMultiTrip = multiTrip;
    }

    public void setTrips(List<BookCheckTrip> trips) {
        this.trips = trips;
    }

    public void setType(String type) {
        this.type = type;
    }
}

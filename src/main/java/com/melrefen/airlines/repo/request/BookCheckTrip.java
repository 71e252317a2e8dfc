/*
 * Describes one trip of a booking check as a list of flight segments plus a stop type. Its setters
 * return this, so a trip can be built in one chained expression.
 */
package com.melrefen.airlines.repo.request;

import com.melrefen.airlines.api.model.bookcheck.BookCheckFltSeg;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class BookCheckTrip {

    public static String STOPTYPE_LC = "LC";

    private List<BookCheckFltSeg>fltSegs;

    private String stopType;

    public List<BookCheckFltSeg> getFltSegs() {
        return fltSegs;
    }

    public String getStopType() {
        return stopType;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in the
     * trip.
     */
    public BookCheckTrip setFltSegs(List<BookCheckFltSeg> fltSegs) {
        this.fltSegs = fltSegs;
        return this;
    }

    public BookCheckTrip setStopType(String stopType) {
        this.stopType = stopType;
        return this;
    }
}

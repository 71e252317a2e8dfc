package com.melrefen.airlines.business.booking.flight.list;

/**
 * One row of the old flight result list: wraps the row's data so the list's item type stays the
 * same whatever the row carries.
 */
public class FlightWrapper<T> {

    private final T data;

    public FlightWrapper(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}

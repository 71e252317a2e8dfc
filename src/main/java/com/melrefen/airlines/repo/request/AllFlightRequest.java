/*
 * Request body holding a single refresh value, kept as a String.
 */
package com.melrefen.airlines.repo.request;

public class AllFlightRequest {
    public String refresh;
}

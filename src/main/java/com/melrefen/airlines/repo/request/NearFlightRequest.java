/*
 * Single-flag request; refresh is false unless set.
 */
package com.melrefen.airlines.repo.request;

public class NearFlightRequest {
    public boolean refresh;
}

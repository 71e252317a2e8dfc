/*
 * Holds one order number, which stays null until assigned after the no-arg constructor.
 */
package com.melrefen.airlines.repo.request;

public class GuessPointRequest {
    public String orderNo;

    public GuessPointRequest() {
    }
}

/*
 * Wraps a list of passenger entries from the booking info; the list reference is stored as passed,
 * not copied.
 */
package com.melrefen.airlines.repo.request;

import com.melrefen.airlines.api.model.order.JifenBookTicketInfo;

import java.util.List;

public class ReplenishCardsRequest {

    public List<JifenBookTicketInfo.PassengerDTO> passengerList;

    public ReplenishCardsRequest(List<JifenBookTicketInfo.PassengerDTO> passengerList) {
        this.passengerList = passengerList;
    }
}

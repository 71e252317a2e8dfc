/*
 * Wraps a list of booking passengers for a card update; the list is stored by reference, so later
 * changes to it show in the request.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import com.zalnolia.melrefen.data_repo.model.response.JifenBookTicketInfo;

import java.util.List;

public class ReplenishCardsRequest {

    public List<JifenBookTicketInfo.PassengerDTO> passengerList;

    public ReplenishCardsRequest(List<JifenBookTicketInfo.PassengerDTO> passengerList) {
        this.passengerList = passengerList;
    }
}

package com.melrefen.airlines.ui.flight.book;

import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * One passenger of an order saved on the device (as JSON, per route area): who it was, the ticket,
 * the area type of the route, and the card chosen for them, so the next booking on that kind of
 * route preselects the same card.
 */
public class PlacePassengerInfo extends BeanEntity {

    private String passengerId;
    private String ticketNo;
    private String areaType;
    private String cardId;

    public String getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}

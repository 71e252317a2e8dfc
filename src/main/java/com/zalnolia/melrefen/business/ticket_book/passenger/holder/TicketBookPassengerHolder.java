package com.zalnolia.melrefen.business.ticket_book.passenger.holder;

import com.zalnolia.melrefen.data_repo.model.request.AddOrUpdateFavoritePassengerRequest;

import java.io.Serializable;

/**
 * A passenger's identity card as held on the booking and registration forms: the card type key
 * ("NI", "PP", "Permit", ...) and the card, compared with saved cards through
 * FavorPassengerCardInfo.isEqualsTo.
 */
public class TicketBookPassengerHolder implements Serializable {

    public String cardType;

    public AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo cardInfo;
}

/*
 * Callbacks through which ShoppingCartPresenter reports that its member checks started, failed, or
 * passed along with the fare and ticket to add.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo;

public interface ShoppingCartContract {

    interface View {

        void onAddCheckStart();

        void onAddCheckFailed();

        void onAddCheckSucceed(FlightPriceItem priceItem, MileBookTicketInfo ticketInfo);
    }

}

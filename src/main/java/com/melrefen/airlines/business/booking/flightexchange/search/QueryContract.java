package com.melrefen.airlines.business.booking.flightexchange.search;

/**
 * Confirming the exchange cart ({@link ExchangeQueryPresenter}): the points account that pays is
 * settled before the booking screen opens.
 */
public interface QueryContract {

    interface QueryCallback {
        /** The confirmation runs; the screen shows its loading state. */
        void onQueryStart();

        /** The account type to book with. */
        void onAccountTypeLoaded(String accountType);

        /** Nothing to book yet, or the account is still to be chosen by the user. */
        void onAccountTypeFailed();
    }
}

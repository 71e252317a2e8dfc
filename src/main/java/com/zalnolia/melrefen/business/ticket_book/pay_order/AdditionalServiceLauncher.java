package com.zalnolia.melrefen.business.ticket_book.pay_order;

import androidx.fragment.app.Fragment;

import com.melrefen.airlines.h5.H5Navigator;
import com.melrefen.airlines.tracker.Tracker2;

/**
 * Opens the H5 pages for the extra services of an unpaid order (seat, paid baggage, meal). Each
 * page gets the order number and answers under request code 200, for which the pay-order page
 * reloads the order when RESULT_OK comes back.
 */
final class AdditionalServiceLauncher {

    static final int REQUEST_CODE = 200;

    private AdditionalServiceLauncher() {
    }

    /** 预选座位 */
    static void selectSeat(Fragment fragment, String orderNo) {
        Tracker2.trackEvent("baggage", orderNo);
        H5Navigator.with(fragment, "/book/checkIn/seg").param(orderNo).startForResult(REQUEST_CODE);
    }

    /** 付费行李 */
    static void buyBaggage(Fragment fragment, String orderNo) {
        Tracker2.trackEvent("baggage", orderNo);
        H5Navigator.with(fragment, "/book/baggage/services").param(orderNo).startForResult(REQUEST_CODE);
    }

    /** 付费餐食 */
    static void bookMeal(Fragment fragment, String orderNo) {
        Tracker2.trackEvent("foods", orderNo);
        H5Navigator.with(fragment, "/meal/mealList").param(orderNo).startForResult(REQUEST_CODE);
    }
}

package com.melrefen.airlines.business.booking.flightexchange.detail;

import com.melrefen.airlines.repo.response.tax.TaxResult;

/**
 * The answer of the cart's tax query: the taxes of the trips in the cart, or a failure.
 */
public interface TaxCallback {

    void onResult(TaxResult taxResult);

    void onError();
}

/*
 * Receives the outcome of a tax query, either a result or an exception.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import com.melrefen.airlines.repo.response.tax.TaxResult;

public interface OnQueryTaxCallback {
    void onQuerySucceed(TaxResult vo);

    void onQueryFailed(Exception e);
}

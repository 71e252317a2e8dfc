package com.melrefen.airlines.api.model.flight;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

/**
 * Response carrying a list of GuessPointFareFamily entries and a tip string, built on the shared
 * TMS response type.
 */
public class FlightListGuessPointInfo extends ApiResponseDataTMS {

    /**
     * "fareFamily": [
     * {
     * "fareFamilyId": "Y",
     * "revenue": "1615.0",
     * "lastTrip": true,
     * "tip": "",
     * "tagPrices": []
     * }
     * ]
     */

    public List<GuessPointFareFamily> fareFamily;

    /**
     * Top-level tip, separate from each fare family's own innerTip.
     */
    public String tip;
}

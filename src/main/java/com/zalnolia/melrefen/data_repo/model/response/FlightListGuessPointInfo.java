/*
 * Response holding a tip string and a list of GuessPointFareFamily point entries.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class FlightListGuessPointInfo extends ApiResponseDataTMS{

    public String tip;
    public List<GuessPointFareFamily> fareFamily;
}

package com.zalnolia.melrefen.data_repo.model.response.area;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

/** The area-code list (queryCountryCode/countryAreaCode): every country with its area code. */
public class CountrySet extends ApiResponseDataTMS {

    private List<Country> countries;

    public List<Country> getCountries() {
        return countries;
    }
}

package com.melrefen.airlines.common.areacode;

import com.zalnolia.melrefen.data_repo.model.response.area.CountrySet;

/**
 * Keeps the area-code list once it has loaded, so later screens of the same run get it without a
 * new request.
 */
public final class AreaCodeManager {

    /** Told of the loaded area-code list, on the main thread. */
    public interface AreaCodeListener {
        void onLoaded(CountrySet set);
    }

    private static CountrySet countrySet;

    private AreaCodeManager() {
    }

    /** The list loaded so far in this run, or null. */
    public static synchronized CountrySet get() {
        return countrySet;
    }

    static synchronized void put(CountrySet set) {
        if (set != null && set.getCountries() != null && !set.getCountries().isEmpty()) {
            countrySet = set;
        }
    }
}

package com.zalnolia.melrefen.business.location.listener;

/** Result of a CityLocator run by city (CityLocator.locate), on the main thread. */
public interface CityLocateListener {
    /**
     * @param city name of the city the device is in (without the trailing "市")
     * @param lat  latitude of the fix
     * @param lon  longitude of the fix
     */
    void onLocateSuccess(String city, double lat, double lon);

    /** No fix, no permission, or no city for the fix. */
    void onLocateFail();
}

package com.zalnolia.melrefen.business.location.callback;

/** Result of a CityLocator run, on the main thread. */
public interface CityLocateListener {
    /**
     * @param prtCode code of the airport of the city the device is in
     * @param lat     latitude of the fix
     * @param lon     longitude of the fix
     */
    void onLocateSuccess(String prtCode, double lat, double lon);

    /** No fix, no permission, or no airport for the city. */
    void onLocateFail();
}

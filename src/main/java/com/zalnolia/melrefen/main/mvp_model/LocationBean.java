package com.zalnolia.melrefen.main.mvp_model;

import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * The outcome of locating the user, posted on RxBus under "LocationBean.EVENT_TAG": whether
 * location was allowed and succeeded, and then the city (the code the locator found) and the fix.
 */
public class LocationBean extends BeanEntity {
    private final boolean allow;
    private String city;
    private double latitude;
    private double longitude;

    /** @param allow true when location was permitted and found a city */
    public LocationBean(boolean allow) {
        this.allow = allow;
    }

    public boolean isAllow() {
        return allow;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}

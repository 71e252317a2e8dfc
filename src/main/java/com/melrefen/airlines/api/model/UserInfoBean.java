/*
 * Request bean describing the current device and user: user code, the jpeng_id, device type and
 * id, OS and app versions, and a location. The constructor fixes every field except token_id. The
 * token is attached later through its setter.
 */
package com.melrefen.airlines.api.model;

import android.text.TextUtils;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class UserInfoBean extends BeanEntity {

    private String user_code;
    private String jpeng_id;
    private String device_type;//设备类型
    private String device_id;
    private String os_version;//操作系统版本
    /**
     * Not a constructor argument, so it stays null until setToken_id is called.
     */
    private String token_id;
    private Location location;
    private String app_version;//app版本


    public UserInfoBean(String user_code, String jpeng_id, String device_type, String device_id, String os_version, Location
                        location, String app_version) {
        this.jpeng_id = jpeng_id;
        this.device_type = device_type;
        this.device_id = device_id;
        this.os_version = os_version;
        this.location = location;
        this.app_version = app_version;
        this.user_code = user_code;
    }

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    /**
     * Longitude and latitude pair. Both coordinates are kept as strings, not numbers.
     */
    public static class Location extends BeanEntity {
        private String Lng;
        private String Lat;

        /**
         * A null or empty coordinate becomes the string "0.0", so neither field is ever null. For
         * example, new Location(null, "31.2") holds Lng "0.0" and Lat "31.2".
         */
        public Location(String Lng, String Lat) {
            if (TextUtils.isEmpty(Lng)) {
                this.Lng = "0.0";
            } else {
                this.Lng = Lng;
            }
            if (TextUtils.isEmpty(Lat)) {
                this.Lat = "0.0";
            } else {
                this.Lat = Lat;
            }
        }
    }
}

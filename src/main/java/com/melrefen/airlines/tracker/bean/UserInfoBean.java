/*
 * Bundles the device and user details sent with requests: push id, device type and id, OS and app
 * versions, location and user code. The token is not set by the constructor and must be assigned
 * through its setter afterwards. Location stores coordinates as strings with a fallback for empty
 * input.
 */
package com.melrefen.airlines.tracker.bean;

import android.text.TextUtils;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class UserInfoBean extends BeanEntity {
    private String jpeng_id;
    private String token_id;
    private String device_type;
    private String device_id;
    private String os_version;
    private UserInfoBean.Location location;
    private String app_version;
    private String user_code;

    /**
     * Parameter order differs from field order: user_code comes first, and there is no token
     * parameter.
     */
    public UserInfoBean(String user_code, String jpeng_id, String device_type, String device_id, String os_version, UserInfoBean.Location location, String app_version) {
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

    public static class Location extends BeanEntity {
        private String Lng;
        private String Lat;

        public Location(String Lng, String Lat) {
            // Empty or null coordinates are replaced with "0.0", so neither coordinate is stored
            // empty or null.
            if (TextUtils.isEmpty(Lng)) {
                Lng = "0.0";
            }
            this.Lng = Lng;
            if (TextUtils.isEmpty(Lat)) {
                Lat = "0.0";
            }
            this.Lat = Lat;
        }
    }
}

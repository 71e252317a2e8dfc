/*
 * Passenger scan result with a tip flag and message, email and mobile with their status strings,
 * and the scanned passenger's ID number, ID type and name.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * Description: 乘机人 扫描信息
 */
public class ReplenishCardsInfo extends BeanEntity {
    public static final String EVENT_TAG = "ReplenishCards.EVENT_TAG";
    public boolean showTip;
    public String message;
    public String email;
    public String emailStatus;
    public String mobile;
    public String mobileStatus;
    public PassengerDTO passenger;

    public static class PassengerDTO {
        public String idNo;
        public String idType;
        public String name;
    }
}

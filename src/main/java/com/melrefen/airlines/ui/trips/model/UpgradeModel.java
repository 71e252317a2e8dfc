/*
 * Carries a single ticket number as a BeanEntity.
 */
package com.melrefen.airlines.ui.trips.model;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class UpgradeModel extends BeanEntity {
    public String ticketNo;
}

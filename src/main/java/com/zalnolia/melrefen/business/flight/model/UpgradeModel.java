/*
 * A bean entity that carries a single ticket number.
 */
package com.zalnolia.melrefen.business.flight.model;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class UpgradeModel extends BeanEntity{

    public String ticketNo;

}

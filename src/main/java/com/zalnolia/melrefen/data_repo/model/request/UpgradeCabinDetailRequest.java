/*
 * BeanEntity subclass holding a ticket number that defaults to empty rather than null.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class UpgradeCabinDetailRequest extends BeanEntity {
    public String ticketNo = "";
}

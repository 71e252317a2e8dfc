package com.melrefen.airlines.repo.request;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class UpgradeCabinDetailRequest extends BeanEntity {
    /**
     * Starts empty rather than null.
     */
    public String ticketNo = "";

}

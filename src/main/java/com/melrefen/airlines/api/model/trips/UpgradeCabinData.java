/*
 * Holds the result of a business-class upgrade request: an order number and a numeric status.
 */
package com.melrefen.airlines.api.model.trips;

/**
 * 公务舱升舱
 */
public class UpgradeCabinData {

    public GateUgrade gateUpgrade;


    public class GateUgrade {

        public String orderNo;
        public int status;
    }
}

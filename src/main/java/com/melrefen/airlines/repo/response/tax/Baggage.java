/*
 * Describes a free baggage allowance for one passenger type as an amount, a unit string and a type
 * code.
 */
package com.melrefen.airlines.repo.response.tax;

public class Baggage {
    /**
     * 行李配额
     */
    private int freeBaggageAllowance;
    /**
     * 行李配额单位 KG
     */
    private String freeBaggageUOM;
    /**
     * 乘客类型 ADT成人 CHD儿童
     */
    private String passengerType;

    /**
     * Returns 0 when nothing was set, because the field is a primitive int; read it together with
     * getFreeBaggageUOM for its unit.
     */
    public int getFreeBaggageAllowance() {
        return freeBaggageAllowance;
    }

    public String getFreeBaggageUOM() {
        return freeBaggageUOM;
    }

    /**
     * A plain string code, so comparisons must match its exact text.
     */
    public String getPassengerType() {
        return passengerType;
    }

    /**
     * Stores any int as given, including zero or a negative value.
     */
    public void setFreeBaggageAllowance(int freeBaggageAllowance) {
        this.freeBaggageAllowance = freeBaggageAllowance;
    }

    public void setFreeBaggageUOM(String freeBaggageUOM) {
        this.freeBaggageUOM = freeBaggageUOM;
    }

    public void setPassengerType(String passengerType) {
        this.passengerType = passengerType;
    }
}

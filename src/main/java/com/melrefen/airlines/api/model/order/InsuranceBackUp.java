/*
 * An insurance record on a booked order: code, name, sale amount as a string, and a selling
 * component code.
 */
package com.melrefen.airlines.api.model.order;

public class InsuranceBackUp {
    public String code;
    public String name;
    public String saleAmount;
    public String sellingComponentCode;
}

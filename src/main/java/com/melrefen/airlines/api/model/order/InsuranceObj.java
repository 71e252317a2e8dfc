/*
 * Tree node for insurance details: name, description, and nested entries in subFareList, which is
 * null unless set.
 */
package com.melrefen.airlines.api.model.order;

import java.util.List;

public class InsuranceObj {
    public String name;
    public String desc;
    public List<InsuranceObj> subFareList;

}

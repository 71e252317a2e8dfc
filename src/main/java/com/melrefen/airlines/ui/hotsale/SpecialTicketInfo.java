/*
 * Pairs a special-price ticket with one destination and airline price entry, plus optional label
 * and tag text, and exposes price and sort keys from the price entry.
 */
package com.melrefen.airlines.ui.hotsale;

import com.melrefen.airlines.api.model.flight.QuerySpecialPriceTicketInfo;

public class SpecialTicketInfo {
    public QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo getTicketInfo() {
        return ticketInfo;
    }

    public QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo ticketInfo;

    public QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo.DstAndAirlinePriceInfo getPriceInfo() {
        return priceInfo;
    }

    public QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo.DstAndAirlinePriceInfo priceInfo;
    /**
     * tag and label stay null until their setters run.
     */
    public String tag = null;

    public String getLabel() {
        return label;
    }

    public String label =null;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
    public String getTag() {
        return tag;
    }

    public SpecialTicketInfo(QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo ticketInfo, QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo.DstAndAirlinePriceInfo priceInfo) {
        this.ticketInfo = ticketInfo;
        this.priceInfo = priceInfo;
    }
    /**
     * Walks priceInfo, then airlinePriceInfo, then lowestPrice, and returns an empty string if any
     * of them is null; otherwise it returns the price's string form, so 899 gives "899".
     */
    public String getLowestPrice() {
        if (priceInfo != null) {
            if(priceInfo.airlinePriceInfo != null){
                if(priceInfo.airlinePriceInfo.lowestPrice != null){
                    return priceInfo.airlinePriceInfo.lowestPrice + "";
                }
            }
        }
        return "";
    }
    /**
     * Both sort getters need a non-null priceInfo; unlike getLowestPrice, they have no null check.
     */
    public int getSortDiscount(){
        return priceInfo.getSortDiscount();
    }
    public int getSortPrice(){
        return priceInfo.getSortPrice();
    }

}

package com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model;

import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * One row of the price detail of a booking (air fare, tax, fuel, ...): its name, the amount per
 * adult, child and infant, and the itemized tax text of each passenger type.
 */
public class BookPriceDetailInfo extends BeanEntity {
    public String name;
    public String adultAmount;
    public String childAmount;
    public String infantAmount;
    public String adultTaxText;
    public String childTaxText;
    public String infantTaxText;
}

/*
 * Carries the trip type, adult count and destination code for a hot destination, as public fields
 * the constructor sets.
 */
package com.zalnolia.melrefen.business.ticket_book;

import com.selnotro.common.bean.BeanEntity;

public class BookHotDestinationInfo extends BeanEntity {

    public int tripType;
    public int adultNum;
    public String dstCode;

    public BookHotDestinationInfo(int tripType, int adultNum, String dstCode) {
        this.tripType = tripType;
        this.adultNum = adultNum;
        this.dstCode = dstCode;
    }

}

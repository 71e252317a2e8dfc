/*
 * Holds a land date and origin and destination codes as public strings, set once through the
 * constructor.
 */
package com.zalnolia.melrefen.business.ticket_book;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class BookBackTripInfo extends BeanEntity {
    public String landDate;
    public String orgCode;
    public String dstCode;

    public BookBackTripInfo(String landDate, String orgCode, String dstCode) {
        this.landDate = landDate;
        this.orgCode = orgCode;
        this.dstCode = dstCode;
    }
}

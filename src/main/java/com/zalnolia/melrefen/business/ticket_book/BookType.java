/*
 * Plain holder of two public strings, plus two key constants, cash and point.
 */
package com.zalnolia.melrefen.business.ticket_book;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class BookType extends BeanEntity {
    public static final String KEY_CASH = "cash";
    public static final String KEY_POINT = "point";
    public String bookType;
    public String accountType;
}

/*
 * Plain holder for the bookType and accountType strings, with two named constants, KEY_CASH and
 * KEY_POINT.
 */
package com.melrefen.airlines.ui.flight.search;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class BookType extends BeanEntity {

  public static final String KEY_CASH = "cash";
  public static final String KEY_POINT = "point";

  public String bookType;
  public String accountType;
}

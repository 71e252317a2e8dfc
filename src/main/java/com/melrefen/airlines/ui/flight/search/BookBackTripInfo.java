/*
 * Holds three public, mutable strings, landDate, orgCode and dstCode, all set by its single
 * constructor.
 */
package com.melrefen.airlines.ui.flight.search;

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

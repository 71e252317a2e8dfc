/*
 * One trip of a booking check, made of a list of flight segments and a stop type. The setters
 * return this so a trip can be built in one chained expression.
 */
package com.melrefen.airlines.api.model.bookcheck;

import java.util.List;

public class BookCheckTrip {

  /**
   * Declared static but not final, so its value can be reassigned at run time.
   */
  public static String STOPTYPE_LC = "LC";

  private List<BookCheckFltSeg> fltSegs;

  private String stopType;

  public List<BookCheckFltSeg> getFltSegs() {
    return fltSegs;
  }

  public String getStopType() {
    return stopType;
  }

  public BookCheckTrip setFltSegs(List<BookCheckFltSeg> fltSegs) {
    this.fltSegs = fltSegs;
    return this;
  }

  public BookCheckTrip setStopType(String stopType) {
    this.stopType = stopType;
    return this;
  }
}

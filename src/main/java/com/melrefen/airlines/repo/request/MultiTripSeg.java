/*
 * Describes one leg of a multi-trip search with string origin and destination airport codes and a
 * departure date, each set through a setter that returns this.
 */
package com.melrefen.airlines.repo.request;

public class MultiTripSeg {
  /**
   * IATA Airport Code（机场三字码）
   */
  private String orgCode;
  /**
   * IATA Airport Code（机场三字码）
   */
  private String dstCode;
  /**
   * yyyy-MM-dd（出发时间）
   */
  private String depDate;

  public String getOrgCode() {
    return orgCode;
  }

  /**
   * No format check is made here or in the other setters; each value is stored exactly as passed,
   * null included.
   */
  public MultiTripSeg setOrgCode(String orgCode) {
    this.orgCode = orgCode;
    return this;
  }

  public String getDstCode() {
    return dstCode;
  }

  public MultiTripSeg setDstCode(String dstCode) {
    this.dstCode = dstCode;
    return this;
  }

  public String getDepDate() {
    return depDate;
  }

  public MultiTripSeg setDepDate(String depDate) {
    this.depDate = depDate;
    return this;
  }
}

/*
 * Plain holder for one flight's details (flight number, origin code, departure date and time, and
 * cabin class), carried by BookCheckRequest as fltInfo. All values are strings, so their formats
 * are set by whoever fills them; nothing here parses or checks them.
 */
package com.melrefen.airlines.api.model.bookcheck;

public class BookCheckFltInfo {
  private String bigCabin;
  private String depDate;
  private String depTime;
  private String fltNo;
  private String orgCode;

  public String getBigCabin() {
    return bigCabin;
  }

  public String getDepDate() {
    return depDate;
  }

  public String getDepTime() {
    return depTime;
  }

  public String getFltNo() {
    return fltNo;
  }

  public String getOrgCode() {
    return orgCode;
  }

  public void setBigCabin(String bigCabin) {
    this.bigCabin = bigCabin;
  }

  public void setDepDate(String depDate) {
    this.depDate = depDate;
  }

  public void setDepTime(String depTime) {
    this.depTime = depTime;
  }

  public void setFltNo(String fltNo) {
    this.fltNo = fltNo;
  }

  public void setOrgCode(String orgCode) {
    this.orgCode = orgCode;
  }
}

/*
 * Describes one flight segment inside a BookCheckTrip. It holds origin and destination codes,
 * marketing and operating carriers, cabin, date, time, stops and cutoff time, plus two optional
 * baggage values. Every value is stored as given with no checks; only the two baggage fields are
 * marked nullable, so callers must expect null there.
 */
package com.melrefen.airlines.api.model.bookcheck;

import androidx.annotation.Nullable;

public class BookCheckFltSeg {
  private String cutoffTime;
  private String orgCode;
  private String dstCode;
  private String marketingAirlineCode;
  private String operatingAirlineCode;
  private String cabin;
  private String flightDate;
  private String flightNo;
  private String flightTime;
  private String stopCodes;
  /**
   * A boxed Integer keeps "not given" (null) distinct from zero; it has a setter but no getter in
   * this class.
   */
  @Nullable
  private Integer checkedBaggage;
  /**
   * String form of the baggage allowance, separate from the numeric checkedBaggage; the two are
   * set independently and nothing keeps them in step.
   */
  @Nullable
  private String eyeCheckedBaggage;

  public String getCabin() {
    return cabin;
  }

  public String getCutoffTime() {
    return cutoffTime;
  }

  public String getDstCode() {
    return dstCode;
  }

  @Nullable
  public String getEyeCheckedBaggage() {
    return eyeCheckedBaggage;
  }

  public String getFlightDate() {
    return flightDate;
  }

  public String getFlightNo() {
    return flightNo;
  }

  public String getFlightTime() {
    return flightTime;
  }

  public String getMarketingAirlineCode() {
    return marketingAirlineCode;
  }

  public String getOperatingAirlineCode() {
    return operatingAirlineCode;
  }

  public String getOrgCode() {
    return orgCode;
  }

  public String getStopCodes() {
    return stopCodes;
  }

  public void setCabin(String cabin) {
    this.cabin = cabin;
  }

  /**
   * Passing null clears the value rather than storing zero.
   */
  public void setCheckedBaggage(@Nullable final Integer checkedBaggage) {
    this.checkedBaggage = checkedBaggage;
  }

  public void setCutoffTime(String cutoffTime) {
    this.cutoffTime = cutoffTime;
  }

  public void setDstCode(String dstCode) {
    this.dstCode = dstCode;
  }

  /**
   * The parameter is named eyeBaggage but is stored in eyeCheckedBaggage; null is allowed.
   */
  public void setEyeCheckedBaggage(@Nullable String eyeBaggage) {
    this.eyeCheckedBaggage = eyeBaggage;
  }

  public void setFlightDate(String flightDate) {
    this.flightDate = flightDate;
  }

  public void setFlightNo(String flightNo) {
    this.flightNo = flightNo;
  }

  public void setFlightTime(String flightTime) {
    this.flightTime = flightTime;
  }

  public void setMarketingAirlineCode(String marketingAirlineCode) {
    this.marketingAirlineCode = marketingAirlineCode;
  }

  public void setOperatingAirlineCode(String operatingAirlineCode) {
    this.operatingAirlineCode = operatingAirlineCode;
  }

  public void setOrgCode(String orgCode) {
    this.orgCode = orgCode;
  }

  public void setStopCodes(String stopCodes) {
    this.stopCodes = stopCodes;
  }
}

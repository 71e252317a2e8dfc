/*
 * Flight status query whose fields default to empty strings rather than null; fromWhere defaults
 * to flyindex.
 */
package com.melrefen.airlines.repo.request;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class FlightStatusRequest extends BeanEntity {

  public String flightNo = "";
  public String deptDate = "";
  public String orgCode = "";
  public String dstCode = "";
  public String fromWhere = "flyindex";
}

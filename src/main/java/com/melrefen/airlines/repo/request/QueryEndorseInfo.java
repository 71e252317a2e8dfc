/*
 * Holds shoppingKey, goPPKey and rtPPKey as private strings. Each has an ordinary getter and a
 * void setter, so calls cannot be chained, and each is null until set.
 */
package com.melrefen.airlines.repo.request;

public class QueryEndorseInfo {

  private String shoppingKey;
  private String goPPKey;
  private String rtPPKey;

  public String getShoppingKey() {
    return shoppingKey;
  }

  public void setShoppingKey(String shoppingKey) {
    this.shoppingKey = shoppingKey;
  }

  public String getGoPPKey() {
    return goPPKey;
  }

  public void setGoPPKey(String goPPKey) {
    this.goPPKey = goPPKey;
  }

  public String getRtPPKey() {
    return rtPPKey;
  }

  public void setRtPPKey(String rtPPKey) {
    this.rtPPKey = rtPPKey;
  }
}

/*
 * Holds the price and shopping keys of the booking being checked, and is nested as bookingInfo
 * inside BookCheckRequest. mulPPKeys can be set but has no getter here.
 */
package com.melrefen.airlines.api.model.bookcheck;

import java.util.List;

public class BookCheckBookingInfo {
  private String goPPKey;
  private String rtPPKey;
  private String shoppingKey;
  private List<String> mulPPKeys;

  public String getGoPPKey() {
    return goPPKey;
  }

  public String getRtPPKey() {
    return rtPPKey;
  }

  public String getShoppingKey() {
    return shoppingKey;
  }

  public void setGoPPKey(String goPPKey) {
    this.goPPKey = goPPKey;
  }

  public void setMulPPKeys(final List<String> mulPPKeys) {
    this.mulPPKeys = mulPPKeys;
  }

  public void setRtPPKey(String rtPPKey) {
    this.rtPPKey = rtPPKey;
  }

  public void setShoppingKey(String shoppingKey) {
    this.shoppingKey = shoppingKey;
  }
}

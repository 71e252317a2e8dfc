/*
 * Response of a booking check, holding the list of CheckMessage entries it returned.
 */
package com.melrefen.airlines.api.model.bookcheck;

import java.util.List;

public class BookCheckResult {
  private List<CheckMessage> checkMessage;

  public List<CheckMessage> getCheckMessage() {
    return checkMessage;
  }

  public void setCheckMessage(List<CheckMessage> checkMessage) {
    this.checkMessage = checkMessage;
  }
}

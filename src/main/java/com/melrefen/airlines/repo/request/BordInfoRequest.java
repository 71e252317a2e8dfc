/*
 * Wrapper around a single bordInfo string, set in the constructor and with no getter or setter.
 */
package com.melrefen.airlines.repo.request;

public class BordInfoRequest {

  private String bordInfo;

  public BordInfoRequest(String bordInfo) {
    this.bordInfo = bordInfo;
  }
}

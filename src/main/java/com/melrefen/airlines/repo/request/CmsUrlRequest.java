/*
 * Holds one url; the private no-arg constructor keeps outside code from building an instance
 * without it.
 */
package com.melrefen.airlines.repo.request;

public class CmsUrlRequest {

  private String url;

  private CmsUrlRequest() {}

  public CmsUrlRequest(String url) {
    this.url = url;
  }
}

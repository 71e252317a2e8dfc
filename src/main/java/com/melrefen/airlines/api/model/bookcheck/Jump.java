/*
 * Navigation target used by Btn, made of an action type, a params string and a URL. The setters
 * return this so a Jump can be built in one chained expression.
 */
package com.melrefen.airlines.api.model.bookcheck;

public class Jump {
  private String actionType;
  private String params;
  private String url;

  public String getActionType() {
    return actionType;
  }

  public String getParams() {
    return params;
  }

  public String getUrl() {
    return url;
  }

  public Jump setActionType(String actionType) {
    this.actionType = actionType;
    return this;
  }

  public Jump setParams(String params) {
    this.params = params;
    return this;
  }

  public Jump setUrl(String url) {
    this.url = url;
    return this;
  }
}

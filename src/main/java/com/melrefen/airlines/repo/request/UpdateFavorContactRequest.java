/*
 * Wraps one FavorContactInfo for an update. The private no-arg constructor makes callers pass the
 * contact, which is stored as given.
 */
package com.melrefen.airlines.repo.request;

import com.melrefen.airlines.repo.response.QueryFavorContactInfo;

public class UpdateFavorContactRequest {
  private UpdateFavorContactRequest() {}

  public UpdateFavorContactRequest(QueryFavorContactInfo.FavorContactInfo contact) {
    this.contact = contact;
  }

  public QueryFavorContactInfo.FavorContactInfo contact;
}

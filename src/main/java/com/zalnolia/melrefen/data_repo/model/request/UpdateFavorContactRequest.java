/*
 * Wraps one saved contact for an update call; the private no-arg constructor leaves the
 * one-argument constructor as the only way to build it from outside.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import com.zalnolia.melrefen.data_repo.model.response.QueryFavorContactInfo;

public class UpdateFavorContactRequest {

    public QueryFavorContactInfo.FavorContactInfo contact;

    private UpdateFavorContactRequest() {
    }

    public UpdateFavorContactRequest(QueryFavorContactInfo.FavorContactInfo contact) {
        this.contact = contact;
    }


}

/*
 * Saved-address query response; each entry reuses the FavorAddressInfo type nested in
 * DeleteFavorAddressInfo rather than a local class.
 */
package com.melrefen.airlines.repo.response;

import com.melrefen.airlines.api.model.contact.DeleteFavorAddressInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryFavorAddressInfo extends ApiResponseDataTMS {
    public List<DeleteFavorAddressInfo.FavorAddressInfo> addresses;
}

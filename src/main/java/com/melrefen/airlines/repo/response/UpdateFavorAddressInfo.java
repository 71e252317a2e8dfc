/*
 * Response returning one updated favourite address, typed as
 * DeleteFavorAddressInfo.FavorAddressInfo.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class UpdateFavorAddressInfo extends ApiResponseDataTMS {
    public DeleteFavorAddressInfo.FavorAddressInfo address;
}

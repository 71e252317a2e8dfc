/*
 * Returns the address typed as DeleteFavorAddressInfo.FavorAddressInfo, so any change to that type
 * changes this response too.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class UpdateFavorAddressInfo extends ApiResponseDataTMS {

    public DeleteFavorAddressInfo.FavorAddressInfo address;

}

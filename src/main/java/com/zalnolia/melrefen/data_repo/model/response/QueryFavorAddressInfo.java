/*
 * Response model listing favorite addresses, reusing the FavorAddressInfo type nested in
 * DeleteFavorAddressInfo.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryFavorAddressInfo extends ApiResponseDataTMS {

	public List<DeleteFavorAddressInfo.FavorAddressInfo> addresses;

}

/*
 * Response type declaring no fields; everything comes from ApiResponseDataTMS.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class CancelOrderInfo extends ApiResponseDataTMS {
}

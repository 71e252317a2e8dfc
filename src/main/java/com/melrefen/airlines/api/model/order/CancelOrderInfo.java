/*
 * Cancellation response that adds nothing to ApiResponseDataTMS, so only the base response fields
 * carry data.
 */
package com.melrefen.airlines.api.model.order;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class CancelOrderInfo extends ApiResponseDataTMS {

}

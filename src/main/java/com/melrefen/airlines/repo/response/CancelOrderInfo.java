/*
 * Response type with no fields of its own; it carries only what ApiResponseDataTMS defines.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class CancelOrderInfo extends ApiResponseDataTMS {
}

/*
 * Response type adding nothing to the common response base.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class CmsConfigResponse extends ApiResponseDataTMS {
}

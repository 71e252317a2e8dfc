/*
 * Adds no members and takes all its fields and behaviour from ApiResponseDataTMS.
 */
package org.apache.cordova;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class WebviewHnadleInfo extends ApiResponseDataTMS {
}

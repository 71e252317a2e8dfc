/*
 * Returns a single cid string.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class UserRegisterInfo extends ApiResponseDataTMS {
    public String cid;
}

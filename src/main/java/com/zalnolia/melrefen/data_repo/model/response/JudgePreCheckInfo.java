/*
 * Pre-check-in status response with two string fields. Neither is converted to a boolean or number
 * here, so callers compare the raw text.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class JudgePreCheckInfo extends ApiResponseDataTMS {

    /**
     * Y：已经预值机过，
     * N未预值机
     */
    public String isPreCheckin;

    /**
     * isPreCheckin=="Y"的时候，返回座位号
     */
    public String seatNo;

}

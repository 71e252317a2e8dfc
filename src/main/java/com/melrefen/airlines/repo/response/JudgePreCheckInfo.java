/*
 * Pre-check-in result: isPreCheckin is text (sample "0"), and the sample leaves seatNo empty.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class JudgePreCheckInfo extends ApiResponseDataTMS{


    /**
     * isPreCheckin : 0
     * seatNo :
     */

    public String isPreCheckin;
    public String seatNo;
}

package com.melrefen.airlines.repo.response;

import com.melrefen.airlines.repo.response.flight.CheckinInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class QueryCheckInSeatInfo extends ApiResponseDataTMS {


    /**
     * seatNo : 53A
     * isPreferSeatsShow : true
     * showPartner : false
     * eboardPass : false
     * checkInStatus : HNA04
     * isCkMenuShow : Y
     * ckMenuText : 加急值机
     * checkinIsOpen : 0
     * canChangeSeat : true
     */

    public String seatNo;
    /**
     * Not in the sample. As a primitive boolean it reads false when the key is missing.
     */
    public boolean isGMJS;
    public boolean isPreferSeatsShow;
    public boolean showPartner;
    public boolean eboardPass;
    public String checkInStatus;
    /**
     * A "Y" string in the sample, unlike the boolean flags around it.
     */
    public String isCkMenuShow;
    public String ckMenuText;
    /**
     * A string such as "0", not a number or boolean; compare it as text.
     */
    public String checkinIsOpen;
    public boolean canChangeSeat;
    public CheckinInfo checkinInfo;



}

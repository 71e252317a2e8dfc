package com.melrefen.airlines.api.model.flight;

import com.melrefen.airlines.api.model.UserInfoBean;

/**
 * Request for special-price tickets from an origin, with an optional destination, date range, city
 * flags and user info.
 */
public class QuerySpecialPriceTicketRequest {

    /**
     * orgCode : HGH
     * isOrgCity : false
     * user_info : {}
     */

    public String orgCode;
    public String dstCode;
    public boolean isOrgCity;
    public Boolean isDstCity;
    public UserInfoBean user_info;
    public String fromDate;
    public String toDate;

    /**
     * Sets origin, user info and the origin city flag; dstCode, isDstCity, fromDate and toDate
     * stay null until assigned.
     */
    public QuerySpecialPriceTicketRequest(String orgCode, UserInfoBean userInfoBean, boolean isOrgCity) {
        this.orgCode = orgCode;
        this.user_info = userInfoBean;
        this.isOrgCity = isOrgCity;
    }
}

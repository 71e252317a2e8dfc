/*
 * Carries the origin code and user info for a special-price ticket query; the date bounds stay
 * null until assigned directly.
 */
package com.melrefen.airlines.repo.request;

import com.melrefen.airlines.tracker.bean.UserInfoBean;

public class QuerySpecialPriceTicketRequest {

    private QuerySpecialPriceTicketRequest() {
    }

    public QuerySpecialPriceTicketRequest(String orgCode, UserInfoBean user_info) {
        this.orgCode = orgCode;
        this.user_info = user_info;
    }

    public String orgCode;
    public UserInfoBean user_info;
    /**
     * Optional range bounds, set after construction.
     */
    public String fromDate;
    public String toDate;

}

/*
 * Request for special-price tickets from an origin code, tagged with the user's info. The public
 * constructor sets only orgCode and user_info, so fromDate and toDate stay null until they are
 * assigned directly.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import com.melrefen.airlines.tracker.bean.UserInfoBean;

public class QuerySpecialPriceTicketRequest {

    public String fromDate;
    public String orgCode;
    public String toDate;
    public UserInfoBean user_info;

    private QuerySpecialPriceTicketRequest() {
    }

    public QuerySpecialPriceTicketRequest(String orgCode, UserInfoBean user_info) {
        this.orgCode = orgCode;
        this.user_info = user_info;
    }

}

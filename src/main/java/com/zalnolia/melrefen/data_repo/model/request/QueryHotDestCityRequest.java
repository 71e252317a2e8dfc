/*
 * Request carrying a page number; outside code can only build it through the page constructor.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class QueryHotDestCityRequest {

    public int page;

    private QueryHotDestCityRequest() {
    }

    public QueryHotDestCityRequest(int page) {
        this.page = page;
    }


}

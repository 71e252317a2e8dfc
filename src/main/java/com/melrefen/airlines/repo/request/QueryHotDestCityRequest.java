/*
 * Page request; the private constructor means outside callers must supply a page.
 */
package com.melrefen.airlines.repo.request;

public class QueryHotDestCityRequest {

    /*传-1代表所有城市*/
    public int page;

    private QueryHotDestCityRequest() {
    }

    public QueryHotDestCityRequest(int page) {
        this.page = page;
    }
}

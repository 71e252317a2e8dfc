/*
 * Region lookup request with a key and an entry type.
 */
package com.melrefen.airlines.repo.request;

public class QueryCNProvinceCityRequest {

    /** 空获取省，省code获取市 **/
    public String key;

    /*Y:热门进入、N："更多"进入  */
    public String type;
}

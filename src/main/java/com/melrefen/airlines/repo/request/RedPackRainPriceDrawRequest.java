/*
 * Draw request identified only by its activity code.
 */
package com.melrefen.airlines.repo.request;

public class RedPackRainPriceDrawRequest{

    /*活动编码*/
    public String activityCode;
}

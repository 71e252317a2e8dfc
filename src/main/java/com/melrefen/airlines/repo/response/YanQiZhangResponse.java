/*
 * Carries a status code, message, image URL and refresh interval, all as text. The sample
 * refreshInteval of 5 must be parsed before use as a number.
 */
package com.melrefen.airlines.repo.response;

public class YanQiZhangResponse {

    /**
     * status : 11
     * msg : 0
     * refreshInteval : 5
     */

    //pageTip-状态页面展示未到正点，delay-状态页面展示已延误，dueDelay-状态页面展示预计延误,canceled-状态页面展示已取消,unNormal-状态页面展示航班不正常
    //depart-状态页面展示已起飞，boarding-状态页面展示登机中,closeGate-状态页面展示已关闭,taxi-状态页面展示滑行中,landed-状态页面展示降落
    public String msg;
    public String status;
    public String statusImgUrl;
    public String refreshInteval;
}

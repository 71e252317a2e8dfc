/*
 * Carries a single message string, tipMsg, and nothing else.
 */
package com.melrefen.airlines.repo.response;

public class GetCaptchaInfo {

    /**
     * tipMsg : 对不起，需要从国航系统获取获取手机号，但国航返回的数据为空，请检查您的在国航网站是否存在手机号
     */

    public String tipMsg;
}

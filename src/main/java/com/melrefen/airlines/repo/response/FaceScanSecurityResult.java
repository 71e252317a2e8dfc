/*
 * Holds the outcome of a face-scan security check: a pass flag, a token, tip text, and an
 * actionType that names the next step.
 */
package com.melrefen.airlines.repo.response;

/**
 * 人脸安检不通过返回
 */

public class FaceScanSecurityResult {
    /**
     * Known actionType values; actionType is a plain String, so match it with equals.
     */
    public static final String ACTION_TYPE_NEXT = "next";
    public static final String ACTION_TYPE_PAGETIP = "pageTip";
    public static final String ACTION_TYPE_TOAST = "toast";
    //是否能过安检
    public boolean passFlag;
    public String checkToken;
    //标题
    public String tipTitle;
    //内容
    public String tipContent;
    //跳转下一步 必传
    public String actionType;
}

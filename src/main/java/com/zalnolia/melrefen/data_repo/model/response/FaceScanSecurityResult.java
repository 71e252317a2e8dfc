/*
 * Security check result with a pass flag, a check token, two tip texts and an actionType string.
 */
package com.zalnolia.melrefen.data_repo.model.response;

/**
 * 人脸识别安全扫描结果
 */
public class FaceScanSecurityResult {
    /**
     * Known values for actionType. The field is a plain String, so other values are not rejected
     * here.
     */
    public static final String ACTION_TYPE_NEXT = "next";
    public static final String ACTION_TYPE_TOAST = "toast";
    public static final String ACTION_TYPE_PAGETIP = "pageTip";

    public boolean passFlag;
    public String checkToken;
    public String tipTitle;
    public String tipContent;
    public String actionType;

}

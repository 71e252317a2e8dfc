/*
 * Holds one push message read by Gson, whose SerializedName keys map JSON fields such as
 * serviceCode, title and pushTime onto the private fields. This class has no setters, so values
 * arrive through deserialization. A key missing from the JSON leaves its field null, or 0 for
 * pushTime.
 */
package com.melrefen.airlines.push;

import com.google.gson.annotations.SerializedName;
import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * Content内容bean
 */
public class ContentMsg extends BeanEntity {
    /* 消息id */
    @SerializedName("serviceCode")
    private String mServiceCode;
    /* 消息标题 */
    @SerializedName("title")
    private String mTitle;
    /* logo图标名称 */
    @SerializedName("logo")
    private String mLogo;
    /* logo的url */
    @SerializedName("logoUrl")
    private String mLogoUrl;
    /* 内容 */
    @SerializedName("content")
    private String mContent;
    /* 消息类型 */
    @SerializedName("msgType")
    private String mMsgType;
    /* 消息发送时间 */
    @SerializedName("pushTime")
    private long mPushTime;
    /* 点击消息的跳转url */
    @SerializedName("openUrl")
    private String mOpenUrl;
    /* 其他扩展字段 */
    @SerializedName("extra")
    private String mExtra;
    /* 是否清除*/
    @SerializedName("isClearable")
    private String mIsClearable;
    /* 是否震动*/
    @SerializedName("isVibrate")
    private String mIsVibrate;
    /* 是否铃声提醒 */
    @SerializedName("isRing")
    private String mIsRing;

    public String getContent() {
        return mContent;
    }

    public String getExtra() {
        return mExtra;
    }

    /**
     * Returns the raw string from the payload, not a boolean, so callers must read its text
     * themselves; the same holds for getIsRing and getIsVibrate.
     */
    public String getIsClearable() {
        return mIsClearable;
    }

    public String getIsRing() {
        return mIsRing;
    }

    public String getIsVibrate() {
        return mIsVibrate;
    }

    public String getLogo() {
        return mLogo;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public String getMsgType() {
        return mMsgType;
    }

    public String getOpenUrl() {
        return mOpenUrl;
    }

    /**
     * Backed by the long pushTime field, so a payload without that key yields 0.
     */
    public long getPushTime() {
        return mPushTime;
    }

    public String getServiceCode() {
        return mServiceCode;
    }

    public String getTitle() {
        return mTitle;
    }
}

/*
 * Holds the fields of a push message payload, read from JSON through Gson's SerializedName mapping
 * and exposed only through getters, so nothing in the class changes a message after parsing. The
 * ring, vibrate and clearable flags are kept as raw strings and are never converted to booleans
 * here.
 */
package com.zalnolia.melrefen.getui;

import com.google.gson.annotations.SerializedName;
import com.zalnolia.hnairlib.bean.BeanEntity;

public class ContentMsg extends BeanEntity {
  @SerializedName("title")
  private String mTitle;

  @SerializedName("content")
  private String mContent;

  @SerializedName("logo")
  private String mLogo;

  @SerializedName("logoUrl")
  private String mLogoUrl;

  @SerializedName("openUrl")
  private String mOpenUrl;

  @SerializedName("extra")
  private String mExtra;

  @SerializedName("isRing")
  private String mIsRing;

  @SerializedName("isVibrate")
  private String mIsVibrate;

  @SerializedName("isClearable")
  private String mIsClearable;

  /**
   * The only numeric field. If the key is missing from the JSON, Gson leaves it at 0.
   */
  @SerializedName("pushTime")
  private long mPushTime;

  /**
   * msgType and serviceCode are passed through as plain strings, and the class does no checking of
   * their values.
   */
  @SerializedName("msgType")
  private String mMsgType;

  @SerializedName("serviceCode")
  private String mServiceCode;

  public String getOpenUrl() {
    return mOpenUrl;
  }

  public String getContent() {
    return mContent;
  }

  public String getExtra() {
    return mExtra;
  }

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

  public String getTitle() {
    return mTitle;
  }

  public long getPushTime() {
    return mPushTime;
  }

  public String getMsgType() {
    return mMsgType;
  }

  public String getServiceCode() {
    return mServiceCode;
  }
}

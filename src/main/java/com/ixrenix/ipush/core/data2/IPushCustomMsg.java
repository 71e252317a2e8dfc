/*
 * Gson-mapped custom push message: click action, title, content, image, message id, push type and
 * a string-to-string extra map, each bound to the JSON key of the same name. The getters and
 * setters only read and write the fields, with no checks.
 */
package com.ixrenix.ipush.core.data2;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class IPushCustomMsg {
    @SerializedName("clickAction")
    private ClickAction clickAction;
    @SerializedName("content")
    private String content;
    @SerializedName("extra")
    private Map<String, String> extra;
    @SerializedName("image")
    private String image;
    @SerializedName("msgId")
    private String msgId;
    /**
     * Stays 0 when the JSON has no pushType, while absent string and object fields stay null.
     */
    @SerializedName("pushType")
    private int pushType;
    @SerializedName("title")
    private String title;

    public ClickAction getClickAction() {
        return clickAction;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public String getImage() {
        return image;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getPushType() {
        return pushType;
    }

    public String getTitle() {
        return title;
    }

    public void setClickAction(ClickAction clickAction) {
        this.clickAction = clickAction;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}

/*
 * One booking-check message: its text, a showType code that picks how it is displayed, and a
 * dialog read from the dialog JSON key into resultDialog.
 */
package com.melrefen.airlines.repo.response.bookcheck;

import com.google.gson.annotations.SerializedName;
import com.melrefen.airlines.api.model.bookcheck.ResultDialog;

public class CheckMessage {
    private String message;

    public String getMessage() {
        return message;
    }

    /**
     * 0：现有提示框不变
     * 1：关键词（特殊处理）
     * 2：蒙层提示层
     * 3：新样式的提示框
     */
    private String showType;

    @SerializedName("dialog")
    private ResultDialog resultDialog;

    public ResultDialog getResultDialog() {
        return resultDialog;
    }

    public void setResultDialog(ResultDialog resultDialog) {
        this.resultDialog = resultDialog;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}

/*
 * Gson-mapped history message that holds its content and its done time, both kept as raw strings
 * from the JSON keys of the same names.
 */
package com.ixrenix.ipush.core.data;

import com.google.gson.annotations.SerializedName;

public class HistoryMessagesItem {
    @SerializedName("content")
    private String content;
    @SerializedName("doneTime")
    private String doneTime;

    public String getContent() {
        return content;
    }

    public String getDoneTime() {
        return doneTime;
    }
}

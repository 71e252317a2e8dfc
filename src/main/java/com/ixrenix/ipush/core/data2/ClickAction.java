package com.ixrenix.ipush.core.data2;

import com.google.gson.annotations.SerializedName;

/**
 * What a tap on a custom notification does: type 1 opens {@code url} as a link, type 2 starts the
 * activity whose action is {@code url}, any other type opens the app.
 */
public class ClickAction {
    @SerializedName("type")
    private int type;
    @SerializedName("url")
    private String url;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}

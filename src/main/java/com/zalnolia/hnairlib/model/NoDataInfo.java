/*
 * Bundles a title, content text and a button callback for an empty-data display. The fields are
 * public and can also be read through the getters.
 */
package com.zalnolia.hnairlib.model;

public class NoDataInfo  {
    public String title;
    public String content;
    public OnBtnClickListener btnClickListener;

    public NoDataInfo(String title, String content, OnBtnClickListener btnClickListener) {
        this.title = title;
        this.content = content;
        this.btnClickListener = btnClickListener;
    }


    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public OnBtnClickListener getBtnClickListener() {
        return btnClickListener;
    }

    /**
     * onClick takes no arguments, so the callback receives no context about the click.
     */
    public interface OnBtnClickListener {
        void onClick();
    }
}

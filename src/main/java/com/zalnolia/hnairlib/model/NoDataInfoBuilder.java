/*
 * Collects title, content and listener in public fields and passes them unchanged to NoDataInfo on
 * build. Only the listener has a chainable setter.
 */
package com.zalnolia.hnairlib.model;

public class NoDataInfoBuilder {
    public String title;
    public String content;
    public NoDataInfo.OnBtnClickListener btnClickListener;

    public NoDataInfo build() {
        return new NoDataInfo(title, content, btnClickListener);
    }

    public NoDataInfoBuilder setOnBtnClickListener(NoDataInfo.OnBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
        return this;
    }


}

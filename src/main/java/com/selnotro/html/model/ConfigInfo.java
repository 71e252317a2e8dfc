/*
 * Holds two HTML path strings, both defaulting to empty.
 */
package com.selnotro.html.model;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class ConfigInfo extends BeanEntity {

    public String lastHtmlPath = "";
    public String prepareHtmlPath = "";

    public ConfigInfo() {

    }

    public ConfigInfo(String prepareHtmlPath, String lastHtmlPath) {
        this.prepareHtmlPath = prepareHtmlPath;
        this.lastHtmlPath = lastHtmlPath;
    }

    /**
     * Only a null lastHtmlPath makes this invalid; the empty default counts as valid.
     */
    public boolean isValid() {
        return lastHtmlPath != null;
    }
}

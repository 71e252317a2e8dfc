/*
 * Data bean holding a title and a url string.
 */
package com.zalnolia.melrefen.cordova.plugin.model;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class OpenOutsideBean extends BeanEntity {
    public String title;
    public String url;
}

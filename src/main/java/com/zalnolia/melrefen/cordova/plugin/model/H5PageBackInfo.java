/*
 * Bean holding a typed data payload and a refresh flag; hasBackResult returns true here.
 */
package com.zalnolia.melrefen.cordova.plugin.model;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class H5PageBackInfo<D> extends BeanEntity {

    public D data;

    public boolean refresh;

    public boolean hasBackResult() {
        return true;
    }
}

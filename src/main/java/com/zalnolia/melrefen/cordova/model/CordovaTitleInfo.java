/*
 * Plain data bean for a title bar entry: its label, an optional icon with path and fill values, an
 * override flag and a handle string.
 */
package com.zalnolia.melrefen.cordova.model;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class CordovaTitleInfo extends BeanEntity {
    public String label;
    public boolean override;
    public String handle; //这个方法名是来自Html5的方法名

    /**
     * Icon nested in the title entry; both fields stay null when it is built with the empty
     * constructor.
     */
    public static class IconInfo {
        public String path;
        public String fill;

        public IconInfo() {
        }

        public IconInfo(String path, String fill) {
            this.path = path;
            this.fill = fill;
        }
    }

    public IconInfo icon;

    public CordovaTitleInfo() {
    }

    public CordovaTitleInfo(String label, IconInfo icon, boolean override, String handle) {
        this.label = label;
        this.icon = icon;
        this.override = override;
        this.handle = handle;
    }
}

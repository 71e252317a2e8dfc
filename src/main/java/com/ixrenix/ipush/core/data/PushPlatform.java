/*
 * Package-private enum that gives each push channel a string code, from "0" for DEFAULT to "4" for
 * iOS.
 */
package com.ixrenix.ipush.core.data;

enum PushPlatform {
    DEFAULT("0"),
    HW("1"),
    OPPO("2"),
    VIVO("3"),
    iOS("4");
    public String platform;

    PushPlatform(String platform) {
        this.platform = platform;
    }
}

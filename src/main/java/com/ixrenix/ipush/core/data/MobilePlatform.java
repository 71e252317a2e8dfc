/*
 * Package-private enum that maps each mobile OS to a numeric type: Android 1, iOS 0.
 */
package com.ixrenix.ipush.core.data;

enum MobilePlatform {
    Android(1),
    iOS(0);
    public int type;

    MobilePlatform(int type) {
        this.type = type;
    }
}

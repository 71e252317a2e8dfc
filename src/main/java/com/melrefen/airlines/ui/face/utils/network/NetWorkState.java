/*
 * Connection kinds: Wi-Fi, mobile data, or no network.
 */
package com.melrefen.airlines.ui.face.utils.network;

public enum NetWorkState {
    /**
     * 当前状态是wifi
     */
    WIFI,
    /**
     * 当前的wap状态
     */
    GPRS,
    /**
     * 当前无网络连接
     */
    NONE
}

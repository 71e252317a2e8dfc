/*
 * Holds a single on/off flag and adds no behavior of its own.
 */
package com.melrefen.airlines.h5.plugin.model;

public class RecommendSwitchInfo {

    /**
     * 是否开启机票返现
     */
    public boolean isOpen;

}

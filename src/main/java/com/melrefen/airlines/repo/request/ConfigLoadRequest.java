/*
 * Single-field request; configVer stays null unless the caller assigns it.
 */
package com.melrefen.airlines.repo.request;

public class ConfigLoadRequest {

    /**
     * 客户端保存的配置文件版本号
     */
    public String configVer;
}

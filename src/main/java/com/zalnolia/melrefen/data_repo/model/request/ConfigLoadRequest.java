/*
 * Request body carrying only the configuration version string configVer.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class ConfigLoadRequest {
    public String configVer;
}

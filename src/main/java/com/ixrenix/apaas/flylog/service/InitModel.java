/*
 * Turns the data object of the SDK init response into an enable flag and an SLSConfig, both fixed
 * at construction.
 */
package com.ixrenix.apaas.flylog.service;

import com.ixrenix.apaas.flylog.alislsservice.SLSConfig;

import org.json.JSONObject;

public class InitModel {

    private boolean enable = false;
    private SLSConfig config = null;

    /**
     * With org.json's opt methods, missing keys give false, empty strings or zero rather than
     * throwing.
     */
    InitModel(JSONObject data){
        enable = data.optBoolean("enable");

        // optJSONObject returns null when "config" is absent or not an object, and then the next
        // statement throws NullPointerException.
        JSONObject configJson = data.optJSONObject("config");
        config = new SLSConfig(
                configJson.optString("accessKeyId"),
                configJson.optString("accessKeySecret"),
                configJson.optString("securityToken"),
                configJson.optLong("expiration")
                );
    }

    public SLSConfig getConfig(){
        return config;
    }

    public boolean getEnable(){
        return enable;
    }
}

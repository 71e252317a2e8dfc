package com.ixrenix.apaas.flylog.service;

import com.ixrenix.apaas.flylog.alislsservice.SLSToken;

import org.json.JSONObject;

/**
 * The token the refresh endpoint returns; missing keys become "" or 0.
 */
public class SLSTokenModel {
    private final SLSToken token;

    SLSTokenModel(JSONObject data) {
        token = new SLSToken(
                data.optString("accessKeyId"),
                data.optString("accessKeySecret"),
                data.optString("securityToken"),
                data.optLong("expiration"));
    }

    public SLSToken getToken() {
        return token;
    }
}

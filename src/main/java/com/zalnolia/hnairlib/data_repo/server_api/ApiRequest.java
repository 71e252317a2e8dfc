/*
 * Wraps a request payload together with a common parameter block. Each instance builds its own
 * ApiRequestCommon through the field initializer, and the setters write captcha, device and risk
 * values into that block only. The private no-argument constructor leaves the public one, which
 * takes data, as the only way to create a request.
 */
package com.zalnolia.hnairlib.data_repo.server_api;

import androidx.annotation.NonNull;

import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * API请求封装
 *
 */
public class ApiRequest<D> extends BeanEntity {

    // ------------------------------ 固定参数 -------------------------------

    public ApiRequestCommon common = new ApiRequestCommon();
    public D data;

    public ApiRequest(@NonNull D data) {
        this();
        this.data = data;
    }

    public void setCaptchaToken(String captchaToken) {
        common.captchaToken = captchaToken;
    }

    public void setDeviceId(String deviceId) {
        common.did = deviceId;
    }

    public void setRiskToken(String riskToken) {
        common.riskToken = riskToken;
    }

    private ApiRequest() {
        super();
    }

}

package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

/**
 * 验证码的相关接口
 */
public interface VerifyCodeRepo {

    /**
     * 发送验证码
     *
     * @param mobile     手机号
     * @param businessId 业务ID场景标识
     * @param deviceId   设备ID
     * @param sign       签名标识
     */
    Observable<ApiResponse<Object>> sendVerifyCode(String mobile, String businessId, String deviceId, String sign);

    /**
     * 校验验证码
     *
     * @param mobile     手机号
     * @param smsCode    验证码
     * @param businessId 业务ID场景标识
     * @param sign       签名标识
     */
    Observable<ApiResponse<Object>> checkVerifyCode(String mobile, String smsCode, String businessId, String sign);
}

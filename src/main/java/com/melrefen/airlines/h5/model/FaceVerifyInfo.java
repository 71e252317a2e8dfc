/*
 * Holds a face check result, a success flag and a reset token, both set once by the constructor.
 */
package com.melrefen.airlines.h5.model;

/**
 * 功能描述:面容校验信息体
 */
public class FaceVerifyInfo {

    /**
     * 是否校验成功
     */
    public boolean success;

    /**
     * 重置Token
     */
    public String resetToken;

    public FaceVerifyInfo(final boolean success, final String resetToken) {
        this.success = success;
        this.resetToken = resetToken;
    }
}

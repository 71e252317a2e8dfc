/*
 * Public fields carry the outcome of a face check, a success flag and a reset token, both filled
 * by the constructor.
 */
package com.zalnolia.melrefen.cordova.model;

/**
 * 刷脸结果
 *
 */
public class FaceVerifyInfo {

    public boolean success;
    public String resetToken;

    public FaceVerifyInfo(boolean success, String resetToken) {
        this.success = success;
        this.resetToken = resetToken;
    }
}

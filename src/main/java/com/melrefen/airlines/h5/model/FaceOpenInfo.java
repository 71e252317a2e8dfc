/*
 * Holds the result of enabling face recognition: a success flag, an int openFaceRec value and a
 * reset token, all set by the constructor.
 */
package com.melrefen.airlines.h5.model;

/**
 * 功能描述: 开通面容 信息
 */
public class FaceOpenInfo {

    /**
     * 是否开通成功
     */
    public boolean success;
    /**
     * 是否开通人脸识别
     */
    public int openFaceRec;
    /**
     * 开通token
     */
    public String resetToken;

    public FaceOpenInfo(final boolean success, final int openFaceRec, final String resetToken) {
        this.success = success;
        this.openFaceRec = openFaceRec;
        this.resetToken = resetToken;
    }
}

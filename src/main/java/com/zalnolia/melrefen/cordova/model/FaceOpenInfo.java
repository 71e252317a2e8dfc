/*
 * Public fields carry the result of switching face recognition on or off: success, openFaceRec and
 * resetToken, filled by the constructor.
 */
package com.zalnolia.melrefen.cordova.model;

/**
 * 开启（关闭）刷脸的结果内容
 *
 */
public class FaceOpenInfo {
    public boolean success;
    public int openFaceRec;
    public String resetToken;

    public FaceOpenInfo(boolean success, int openFaceRec, String resetToken) {
        this.success = success;
        this.openFaceRec = openFaceRec;
        this.resetToken = resetToken;
    }
}

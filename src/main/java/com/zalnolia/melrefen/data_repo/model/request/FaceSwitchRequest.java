/*
 * Carries a reset token and an int switch value; FACE_SWITCH_OPEN (1) and FACE_SWITCH_CLOSE (2)
 * are the declared values, but the constructor stores any int without checking it.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class FaceSwitchRequest {

    public static final int FACE_SWITCH_OPEN = 1;
    public static final int FACE_SWITCH_CLOSE = 2;

    public String resetToken;
    public int openFaceRec;

    public FaceSwitchRequest(String resetToken, int openFaceRec) {
        this.resetToken = resetToken;
        this.openFaceRec = openFaceRec;
    }
}

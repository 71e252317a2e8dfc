/*
 * Turns face recognition on or off under a reset token.
 */
package com.melrefen.airlines.repo.request;

public class FaceSwitchRequest {

    /**
     * Values for openFaceRec; the constructor accepts any int.
     */
    public static final int FACE_SWITCH_OPEN = 1;
    public static final int FACE_SWITCH_CLOSE = 2;

    public String resetToken;
    public int openFaceRec;

    public FaceSwitchRequest(String resetToken, int openFaceRec) {
        this.resetToken = resetToken;
        this.openFaceRec = openFaceRec;
    }
}

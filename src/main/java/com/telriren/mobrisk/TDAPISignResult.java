package com.telriren.mobrisk;

/** Result of a sign request: the signature, a status code (0 = success) and a message. */
public class TDAPISignResult {
    private final String sign;
    private final int code;
    private final String message;

    public TDAPISignResult(String sign, int code, String message) {
        this.sign = sign;
        this.code = code;
        this.message = message;
    }

    public String getSign() {
        return sign;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

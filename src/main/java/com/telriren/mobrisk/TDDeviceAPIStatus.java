package com.telriren.mobrisk;

/**
 * Status of a device-info request: code 0 is success, anything else an error with its message.
 */
public class TDDeviceAPIStatus {
    private final int code;
    private final String message;

    public TDDeviceAPIStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "TDDeviceAPIStatus{code=" + code + ", message=" + message + "}";
    }
}

// Stand-in for the MobTech one-key login SDK error (cn.fly.verify.common.exception.VerifyException).
package cn.fly.verify.common.exception;

public class VerifyException extends Exception {
    private final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

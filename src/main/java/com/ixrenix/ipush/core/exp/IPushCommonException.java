/*
 * Error record that pairs an integer code with the underlying exception. It is not itself a
 * Throwable, so it is stored or passed around, not thrown.
 */
package com.ixrenix.ipush.core.exp;

public class IPushCommonException {
    public int code;
    public Exception exception;
    public IPushCommonException(int code, Exception exception) {
        this.code = code;
        this.exception = exception;
    }
    /**
     * Replaces the code set by the constructor, including the fixed codes of subclasses.
     */
    public void setMyExpCode(int code) {
        this.code = code;
    }
    /**
     * Formats code, type and detail into one labeled line. For example, code 5, type "net" and
     * detail "timeout" give "编码:5 类型:net 详情:timeout".
     */
    public static String genExpMsg(int code, String type, String detail) {
        StringBuilder sb = new StringBuilder();
        sb.append("编码:");
        sb.append(code);
        sb.append(" ");
        sb.append("类型:");
        sb.append(type);
        sb.append(" ");
        sb.append("详情:");
        sb.append(detail);
        return sb.toString();
    }
}

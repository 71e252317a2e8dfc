package com.pelrofen;

/** Where a log line comes from: file, method and line of the caller. */
public final class CallerLogInfo {
    public final String fileName;
    public final String methodName;
    public final int lineNumber;

    public CallerLogInfo(String fileName, String methodName, int lineNumber) {
        this.fileName = fileName;
        this.methodName = methodName;
        this.lineNumber = lineNumber;
    }
}

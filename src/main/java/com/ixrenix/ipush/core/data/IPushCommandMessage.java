/*
 * Plain carrier that reports how the SDK handled one command: the command key, an ErrorCode
 * result, optional error text and extra data. The constructor sets all four, but the fields stay
 * public and mutable.
 */
package com.ixrenix.ipush.core.data;

/**
 * 用于传递SDK对指令的处理
 */
public class IPushCommandMessage {
    //命令
    public String commandKey;
    //处理结果
    public ErrorCode resultCode;
    //处理结果为失败时的错误简述
    public String errorMsg;
    //处理结果的扩展信息
    public String extra;

    public IPushCommandMessage(String commandKey, ErrorCode resultCode, String errorMsg, String extra) {
        this.commandKey = commandKey;
        this.resultCode = resultCode;
        this.errorMsg = errorMsg;
        this.extra = extra;
    }
}

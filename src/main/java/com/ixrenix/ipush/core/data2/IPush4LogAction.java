/*
 * Log action kinds; IPush4LogHandler writes the constant's name into each log record.
 */
package com.ixrenix.ipush.core.data2;

public enum IPush4LogAction {
    //注册
    REG,

    PUB_COMM,
    //消息到达
    MSG_ARRIVED,

    COMMON
}

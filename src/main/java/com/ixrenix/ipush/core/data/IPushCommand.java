/*
 * String keys naming the commands the SDK handles, such as subscribe, alias binding and history
 * fetch. Each value is the constant's own name, so a command string read from a message matches
 * its constant directly.
 */
package com.ixrenix.ipush.core.data;

public class IPushCommand {
    public static final String SUBSCRIBE = "SUBSCRIBE";
    public static final String BIND_ALIAS = "BIND_ALIAS";
    public static final String UNBIND_ALIAS = "UNBIND_ALIAS";
    public static final String HISTORY_MESSAGE = "HISTORY_MESSAGE";
    public static final String REPORT_CLICK_EVENT = "REPORT_CLICK_EVENT";
    public static final String REGID_INVALID = "REGID_INVALID";
    public static final String CHANNEL_CONNECTION = "CHANNEL_CONNECTION";
    public static final String BOX_STRUCT = "BOX_STRUCT";
    public static final String CHANGE_SUB_STATUS = "CHANGE_SUB_STATUS";
}

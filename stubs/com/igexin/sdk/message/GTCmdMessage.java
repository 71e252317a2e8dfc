// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: only the members the app calls.
package com.igexin.sdk.message;

/** The result of a command; getAction() tells which subtype it is. */
public class GTCmdMessage extends GTPushMessage {
    private int action;

    public int getAction() { return action; }
}

package com.telriren.mobrisk.bridge;

/** Shared state of the risk bridge: whether a risk captcha is in progress. */
public class SdkFlags {
    public static volatile boolean active = false;
}

package com.zalnolia.melrefen;

public class HNASignature {
    /**
     * Native method; its library must be loaded before the first call, or Java throws
     * UnsatisfiedLinkError.
     */
    public static native String getHNASignature(String request, String url, String key, String nonce, String salt);
}

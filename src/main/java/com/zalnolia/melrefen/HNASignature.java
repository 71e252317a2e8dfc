package com.zalnolia.melrefen;

public class HNASignature {
    static {
        System.loadLibrary("hnasignature");
    }

    /**
     * Native method, from the library loaded above.
     */
    public static native String getHNASignature(String request, String url, String key, String nonce, String salt);
}

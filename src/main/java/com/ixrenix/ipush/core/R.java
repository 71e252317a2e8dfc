package com.ixrenix.ipush.core;

public final class R {
    private R() {
    }
}

package com.pelrofen;

/** One reusable StringBuilder per thread for building log lines. */
public final class StringBuilderLocal extends ThreadLocal<StringBuilder> {
    @Override
    protected StringBuilder initialValue() {
        return new StringBuilder(256);
    }
}

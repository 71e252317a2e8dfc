/*
 * Log severity levels, each carrying the one-letter code that is appended to a log probe's type.
 */
package com.ixrenix.apaas.flylog.probe;

public enum Priority {
    d("d"),
    v("v"),
    i("i"),
    w("w"),
    e("e");

    private final String raw;

    Priority(String raw) {
        this.raw = raw;
    }

    public String getRaw() {
        return raw;
    }
}

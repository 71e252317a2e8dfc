package com.pelrofen;

/**
 * A read response body: name holds the text, enabled whether it was read whole, error why not.
 */
public final class NamedFlag {
    public final String name;
    public final boolean enabled;
    public final String error;

    public NamedFlag(String name, boolean enabled, String error) {
        this.name = name;
        this.enabled = enabled;
        this.error = error;
    }
}

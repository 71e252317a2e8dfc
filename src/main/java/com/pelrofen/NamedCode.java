/*
 * An immutable pair of a name and an integer code.
 */
package com.pelrofen;

public final class NamedCode {
    public final String name;
    public final int code;

    public NamedCode(String name, int code) {
        this.name = name;
        this.code = code;
    }
}

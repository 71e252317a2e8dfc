/*
 * Maps a protocol number to its string code. Only 1 is known, giving "12"; any other number throws
 * a NullPointerException.
 */
package com.ixrenix.ipush.core.data2;

public final class ProtocolCodeMapper {

    public static String toCode(int protocol) {
        switch (protocol) {
            case 1:
                return "12";
            default:
                throw null;
        }
    }
}

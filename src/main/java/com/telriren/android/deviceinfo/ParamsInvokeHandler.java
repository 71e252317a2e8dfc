/*
 * InvokeHandler that copies the String[] given at construction into an ArrayList. It passes that
 * list, together with two constants produced by decodeString, to FileCopier.readFileMap, and
 * invoke() returns the resulting Map.
 */
package com.telriren.android.deviceinfo;

import com.telriren.android.shell.inter.InvokeHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

class ParamsInvokeHandler
        implements InvokeHandler {
    final String[] args;

    public ParamsInvokeHandler(String[] args) {
        this.args = args;
    }

    @Override
    public Object invoke() {
        return buildParams();
    }

    public Map buildParams() {
        ArrayList list;
        list = new ArrayList();
        // Copies the elements in array order; a null args array makes addAll throw
        // NullPointerException.
        Collections.addAll(list, args);

        return com.telriren.android.config2.FileCopier.readFileMap(decodeString("", 24), list, decodeString("", 108));
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String input, int coe) {
        try {
            int i, j;
            String keyStr = "";
            int len = input.length() / 2;
            char[] chs = input.toCharArray();
            byte[] tp = new byte[len];
            for (i = 0; i < len; i++) {
                // Each pair of input characters becomes one byte: the position of the first
                // character in keyStr gives the high four bits, and the second gives the low four
                // bits.
                tp[i] = (byte) ((keyStr.indexOf(chs[i * 2]) << 4) | keyStr.indexOf(chs[i * 2 + 1]));
            }
            // Every byte after the first is XORed with the previous decoded byte and with the
            // second argument mixed with a fixed constant, so decoding has to run left to right;
            // any exception yields an empty string.
            char coeChar = (char) ((coe ^ 117));
            char iv = (char) ((tp[0] ^ 113));
            tp[0] = (byte) iv;
            for (j = 1; j < len; j++) {
                char next = (char) ((tp[j] ^ iv) ^ coeChar);
                tp[j] = (byte) next;
                iv = next;
            }
            return new String(tp, "");
        } catch (Exception unused) {
            return "";
        }
    }
}

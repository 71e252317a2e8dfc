package com.telriren.android.deviceinfo;

import com.telriren.android.config2.FileCopier;
import com.telriren.android.shell.inter.InvokeHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class NameMapInvokeHandler implements InvokeHandler {
    final String[] names;

    public NameMapInvokeHandler(String[] names) {
        this.names = names;
    }

    @Override // com.telriren.android.shell.inter.InvokeHandler
    public Object invoke() {
        return buildNameMap();
    }

    public Map buildNameMap() {
        List<String> nameList = new ArrayList<>();
        Collections.addAll(nameList, this.names);
        return FileCopier.readFileMap(decode("", 106), nameList, decode("", 73));
    }

    // Decodes a hex-encoded string whose bytes are XOR-chained with a key derived from msk.
    private static String decode(String src, int msk) {
        try {
            int size = src.length() / 2;
            char[] a = src.toCharArray();
            byte[] ret = new byte[size];
            for (int i = 0; i < size; i++) {
                ret[i] = (byte) (("".indexOf(a[i * 2]) << 4) | "".indexOf(a[(i * 2) + 1]));
            }
            int km = msk ^ 10;
            byte[] b = new byte[size];
            byte lreg = (byte) (ret[0] ^ 42);
            b[0] = lreg;
            for (int i2 = 1; i2 < size; i2++) {
                byte lreg2 = (byte) ((lreg ^ ret[i2]) ^ km);
                lreg = lreg2;
                b[i2] = lreg2;
            }
            return new String(b, "");
        } catch (Exception e) {
            return "";
        }
    }
}

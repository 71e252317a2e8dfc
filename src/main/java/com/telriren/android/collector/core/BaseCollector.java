package com.telriren.android.collector.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCollector implements Collector {

    private static final String tag = decrypt("", 30);

    protected Context context;
    protected CollectorListener listener;

    private List<String> lines = new ArrayList<String>();

    @Nullable
    @Override
    public String getLog() {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(line);
            sb.append('\n');
        }
        String logs = sb.toString();
        return TextUtils.isEmpty(logs) ? null : (logs);
    }

    private static String decrypt(String data, int offset) {
        try {


            int tag_len = data.length() / 2;
            char[] tag_chars = data.toCharArray();
            byte[] datas = new byte[tag_len];

            for (int i = 0; i < tag_len; i++) {
                datas[i] = (byte) (("".indexOf(tag_chars[2 * i]) << 4) | "".indexOf(tag_chars[2 * i + 1]));
            }

            byte c = (byte) (0x2b ^ offset);
            datas[0] ^= 0x5e;
            byte v = datas[0];
            for (int i = 1; i < tag_len; i++) {
                v = (byte) (datas[i] ^ v ^ c);
                datas[i] = v;
            }
            return new String(datas, "");
        } catch (Exception ex) {
            return "";
        }
    }

    public void addError(Exception e) {
        String error = decrypt("", 46) + e;
        lines.add(error);
    }

    public void addLine(String line) {
        lines.add(line);
    }

    @Override
    @Nullable
    public String getDetail() {
        return null;
    }

    public BaseCollector(Context context, CollectorListener listener) {
        this.context = context;
        this.listener = listener;
    }
}

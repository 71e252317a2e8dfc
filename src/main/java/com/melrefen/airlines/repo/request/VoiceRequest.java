/*
 * Voice query wrapper; the nested info's question is Base64-encoded when it is built.
 */
package com.melrefen.airlines.repo.request;

import android.text.TextUtils;
import android.util.Base64;

public class VoiceRequest {
    public EsbRequestInfo esbRequest;

    public VoiceRequest() {
    }

    public VoiceRequest(EsbRequestInfo esbRequest) {
        this.esbRequest = esbRequest;
    }

    public static class EsbRequestInfo {
        public String question;
        public String platform = "android";

        public EsbRequestInfo() {
        }

        public EsbRequestInfo(String question) {
            // Null or empty input leaves question null rather than encoding it.
            if (TextUtils.isEmpty(question)) return;
            // NO_WRAP keeps the encoded text free of line breaks; the bytes come from the platform
            // default charset.
            this.question = Base64.encodeToString(question.getBytes(), Base64.NO_WRAP);
        }
    }
}

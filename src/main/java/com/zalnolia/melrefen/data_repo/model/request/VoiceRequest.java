/*
 * Wraps question text, Base64-encoded, inside an esbRequest object along with a platform tag.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import android.text.TextUtils;
import android.util.Base64;

public class VoiceRequest {
    public EsbRequestInfo esbRequest;

    public VoiceRequest() {
    }

    public VoiceRequest(EsbRequestInfo esbRequestInfo) {
        this.esbRequest = esbRequestInfo;
    }

    public static class EsbRequestInfo {

        public String question;

        public EsbRequestInfo() {
        }

        /**
         * Null or empty data leaves question null. Otherwise the string's bytes in the default
         * charset are encoded without line breaks, so "hi" becomes "aGk=".
         */
        public EsbRequestInfo(String data) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            this.question = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
        }

        /**
         * Field initializers run in every constructor, even when the early return is taken, so
         * platform is always "android" unless it is changed later.
         */
        public String platform="android";
    }
}

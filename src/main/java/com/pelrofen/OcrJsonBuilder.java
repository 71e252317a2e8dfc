/*
 * Builds the JSON body for one upload event: params are copied first, then fixed ocr_ fields and
 * an MD5 over app id, endpoint payload, model name and create time are set, overwriting any param
 * with the same key.
 */
package com.pelrofen;

import java.nio.charset.Charset;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OcrJsonBuilder {
    public static final Charset utf8 = Charset.forName("UTF-8");

    /**
     * Counts UTF-8 bytes, not chars: "é" is one char but two bytes.
     */
    public static int utf8Length(String value) {
        return value.getBytes(utf8).length;
    }

    public static JSONObject toJson(UploadEvent event, HttpsEndpoint endpoint) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : event.params.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        json.put("ocr_appid", event.appId);
        json.put("ocr_code", endpoint.payload);
        json.put("ocr_eventId", event.ocr_eventId);
        json.put("ocr_modelName", event.modelName);
        json.put("ocr_consumeTime", event.consumeTime);
        json.put("ocr_createTime", event.createTime);

        String md5 = Md5Utils.md5(event.appId + endpoint.payload + event.modelName + event.createTime);
        // A null digest becomes a JSONException, so callers that handle JSON errors also handle a
        // hashing failure.
        if (md5 == null) throw new JSONException("md5 compute failed");
        json.put("ocr_md5", md5);
        return json;
    }
}

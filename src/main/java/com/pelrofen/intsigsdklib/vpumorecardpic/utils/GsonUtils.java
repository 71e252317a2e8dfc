/*
 * Routes JSON conversion for two model types, RecognizeData and QualityInspectResult, to
 * RecognizeJson helpers, and logs an error and returns null for any other type. Parsing goes
 * through RecognizeJson for both types. A RecognizeData is serialized by RecognizeJson, while a
 * QualityInspectResult is written here into a JSONObject one quality item at a time. clearCache
 * has an empty body.
 */
package com.pelrofen.intsigsdklib.vpumorecardpic.utils;

import com.pelrofen.RecognizeJson;
import com.pelrofen.intsigsdklib.vpumorecardpic.models.QualityInspectResult;
import com.pelrofen.intsigsdklib.vpumorecardpic.models.RecognizeData;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class GsonUtils {

    private GsonUtils() {

    }

    /**
     * The class is matched by identity, so a subclass of either model is not matched, and a null
     * clazz falls through to the logged null result; the casts to T are unchecked.
     */
    public  static <T> T fromJson( String  json,  Class<T> clazz) {
        if (clazz == RecognizeData.class) {
            return (T)RecognizeJson.fromJson(json);
        } else if (clazz == QualityInspectResult.class) {
            return (T)RecognizeJson.parseQualityResult(json);
        } else {
            LogUtils.e("Unsupported json target type: " + (clazz == null ? "null" : clazz.getName()));
            return null;
        }

    }

    public static void clearCache() {
    }

    public static String toJson(Object object) {
        // Uses instanceof, so subclasses are accepted; a null object fails both checks and is
        // logged as "null".
        if(object instanceof RecognizeData) {
            return RecognizeJson.toJson((RecognizeData)object);
        } else if(object instanceof QualityInspectResult) {
            return qulityInpectResultToJson((QualityInspectResult)object);
        } else {
            LogUtils.e("Unsupported json source type: " + (object == null ? "null" : object.getClass().getName()));
            return null;
        }
    }

    /**
     * Writes the five quality items under fixed keys through RecognizeJson.putQualityItem. A null
     * result gives null, and a JSONException logs only the exception class name and returns null
     * rather than a partial string.
     */
    private static String qulityInpectResultToJson(QualityInspectResult result) {
        if(result == null) {
            return null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                RecognizeJson.putQualityItem(jsonObject, "photocopy", result.getPhotocopy());
                RecognizeJson.putQualityItem(jsonObject, "screen_remark", result.getscreen_remark());
                RecognizeJson.putQualityItem(jsonObject, "light_spot", result.getlight_spot());
                RecognizeJson.putQualityItem(jsonObject, "blurry", result.getBlurry());
                RecognizeJson.putQualityItem(jsonObject, "un_integrity", result.getun_integrity());
                return jsonObject.toString();
            } catch (JSONException e) {
                LogUtils.e("Write quality json failed, errorType=" + e.getClass().getSimpleName());
                return null;
            }
        }
    }

}

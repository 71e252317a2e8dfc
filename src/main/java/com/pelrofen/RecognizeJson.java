package com.pelrofen;

import com.pelrofen.intsigsdklib.vpumorecardpic.models.QualityInspectResult;
import com.pelrofen.intsigsdklib.vpumorecardpic.models.QualityItem;
import com.pelrofen.intsigsdklib.vpumorecardpic.models.RecognizeData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The recognition engine's JSON and its models: a result has image_angle, item_list (each item with
 * confidence, description, key, value, position), rotated_image_height/width, type and
 * quality_inspect_result; a quality result has photocopy, screen_remark, light_spot, blurry and
 * un_integrity, each {"key": flagged, "score": score}. Malformed JSON gives null.
 */
public final class RecognizeJson {
    private RecognizeJson() {
    }

    public static RecognizeData fromJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            RecognizeData data = new RecognizeData();
            data.setImage_angle(o.optInt("image_angle"));
            data.setRotated_image_height(o.optInt("rotated_image_height"));
            data.setRotated_image_width(o.optInt("rotated_image_width"));
            data.setType(o.optString("type", null));
            JSONArray items = o.optJSONArray("item_list");
            if (items != null) {
                List<RecognizeData.ItemListBean> list = new ArrayList<>(items.length());
                for (int i = 0; i < items.length(); i++) {
                    JSONObject it = items.optJSONObject(i);
                    if (it == null) {
                        continue;
                    }
                    RecognizeData.ItemListBean bean = RecognizeData.obtainItem();
                    bean.setConfidence(it.optDouble("confidence", 0.0));
                    bean.setDescription(it.optString("description", null));
                    bean.setKey(it.optString("key", null));
                    bean.setValue(it.optString("value", null));
                    JSONArray pos = it.optJSONArray("position");
                    if (pos != null) {
                        List<Integer> position = new ArrayList<>(pos.length());
                        for (int j = 0; j < pos.length(); j++) {
                            position.add(pos.optInt(j));
                        }
                        bean.setPosition(position);
                    }
                    list.add(bean);
                }
                data.setItem_list(list);
            }
            JSONObject quality = o.optJSONObject("quality_inspect_result");
            if (quality != null) {
                data.setQuality_inspect_result(qualityFrom(quality));
            }
            return data;
        } catch (JSONException e) {
            return null;
        }
    }

    public static String toJson(RecognizeData data) {
        if (data == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject();
            o.put("image_angle", data.getImage_angle());
            o.put("rotated_image_height", data.getRotated_image_height());
            o.put("rotated_image_width", data.getRotated_image_width());
            if (data.getType() != null) {
                o.put("type", data.getType());
            }
            if (data.getItem_list() != null) {
                JSONArray items = new JSONArray();
                for (RecognizeData.ItemListBean bean : data.getItem_list()) {
                    JSONObject it = new JSONObject();
                    it.put("confidence", bean.getConfidence());
                    it.put("description", bean.getDescription());
                    it.put("key", bean.getKey());
                    it.put("value", bean.getValue());
                    if (bean.getPosition() != null) {
                        it.put("position", new JSONArray(bean.getPosition()));
                    }
                    items.put(it);
                }
                o.put("item_list", items);
            }
            QualityInspectResult q = data.getQuality_inspect_result();
            if (q != null) {
                JSONObject quality = new JSONObject();
                putQualityItem(quality, "photocopy", q.getPhotocopy());
                putQualityItem(quality, "screen_remark", q.getscreen_remark());
                putQualityItem(quality, "light_spot", q.getlight_spot());
                putQualityItem(quality, "blurry", q.getBlurry());
                putQualityItem(quality, "un_integrity", q.getun_integrity());
                o.put("quality_inspect_result", quality);
            }
            return o.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static QualityInspectResult parseQualityResult(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return qualityFrom(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Writes one quality item as {"key": flagged, "score": score}; a null item is left out. */
    public static void putQualityItem(JSONObject json, String name, QualityItem item) throws JSONException {
        if (item == null) {
            return;
        }
        JSONObject o = new JSONObject();
        o.put("key", item.getKey());
        o.put("score", (double) item.getScore());
        json.put(name, o);
    }

    private static QualityInspectResult qualityFrom(JSONObject o) {
        QualityInspectResult result = new QualityInspectResult();
        result.setPhotocopy(itemFrom(o.optJSONObject("photocopy")));
        result.setscreen_remark(itemFrom(o.optJSONObject("screen_remark")));
        result.setlight_spot(itemFrom(o.optJSONObject("light_spot")));
        result.setBlurry(itemFrom(o.optJSONObject("blurry")));
        result.setun_integrity(itemFrom(o.optJSONObject("un_integrity")));
        return result;
    }

    private static QualityItem itemFrom(JSONObject o) {
        return o == null ? null : new QualityItem(o.optBoolean("key"), (float) o.optDouble("score", 0.0));
    }
}

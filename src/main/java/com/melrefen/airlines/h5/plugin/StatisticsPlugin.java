/*
 * Receives statistics actions from JavaScript through handleAsyncCall and forwards each to an
 * analytics call: onEvent goes to Tracker, onJDEvent to recordApmEvent, and onFirebaseEvent to
 * logEvent or logEventWithParams. The first argument is a JSON string read into a JSONObject.
 * onEvent requires its keys, while the other two read them leniently. For Firebase events with
 * parameters, GsonWrap turns the eventInfo JSON into a Map, and objToBundle turns that Map into a
 * Bundle, recursing into lists of maps. Any other action gets an error callback.
 */
package com.melrefen.airlines.h5.plugin;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.plugin.base.BasePlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.melrefen.airlines.tracker.Tracker;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsPlugin extends BasePlugin {
    private static final String ACTION_ON_EVENT = "onEvent";

    private static final String ACTION_ON_JD_EVENT = "onJDEvent";

    private static final String ACTION_ON_FIREBASE_EVENT = "onFirebaseEvent";

    @Override
    public void handleAsyncCall(@NonNull String action, @NonNull JSONArray args, @NonNull CallbackContext callbackContext) throws Exception {
        if (ACTION_ON_EVENT.equals(action)) {
            // getString throws JSONException when the argument, bh_id or event is missing. onEvent
            // does not catch it, so it leaves this method and no success reply is sent.
            String data = args.getString(0);
            JSONObject json = new JSONObject(data);
            Tracker.trackH5Event(json.getString("bh_id"), json.getString("event"));
            callbackContext.success(CordovaResponseUtil.createSucceedResponse("onEvent statistics ok"));
        } else if (ACTION_ON_JD_EVENT.equals(action)) {
            // The JD and Firebase actions are lenient: empty or malformed input and an empty
            // eventId are dropped silently. onJDEvent never calls back to JavaScript;
            // onFirebaseEvent answers success once it has logged the event.
            String data = args.optString(0);
            if (!data.isEmpty()) {
                try {
                    JSONObject json = new JSONObject(data);
                    String eventId = json.optString("eventId");
                    if (!eventId.isEmpty()) {
                        String eventInfo = json.optString("eventInfo");
                        AppInjector.getHnaAnalytics().recordApmEvent(eventId, eventInfo);
                    }
                } catch (JSONException e) {
                    //ignore invalid params
                }
            }
        } else if (ACTION_ON_FIREBASE_EVENT.equals(action)) {
            String data = args.optString(0);
            if (!data.isEmpty()) {
                try {
                    JSONObject json = new JSONObject(data);
                    String eventId = json.optString("eventId");
                    if (!eventId.isEmpty()) {
                        String eventInfo = json.optString("eventInfo");
                        // A non-empty eventInfo selects the call with parameters; an empty or
                        // absent one falls through to the plain logEvent below.
                        if (!eventInfo.isEmpty()) {
                            try {
                                Map info = GsonWrap.fromJson(eventInfo, Map.class);
                                Bundle bundle = objToBundle(info);
                                AppInjector.getHnaAnalytics().logEventWithParams(eventId, bundle);
                                callbackContext.success(CordovaResponseUtil.createSucceedResponse("onFirebaseEvent statistics ok"));
                            } catch (JsonSyntaxException e) {
                            }
                        } else {
                            AppInjector.getHnaAnalytics().logEvent(eventId);
                            callbackContext.success(CordovaResponseUtil.createSucceedResponse("onFirebaseEvent statistics ok"));
                        }
                    }
                } catch (JSONException e) {
                    //ignore invalid params
                }
            }
        } else {
            // Any action other than the three constants ends here; the reply is a plain string,
            // not a CordovaResponseUtil response like the success replies.
            callbackContext.error("onEvent statistics fail");
        }
    }

    /**
     * Copies each entry by the runtime type of its value. Values of any type the checks below do
     * not list, such as Boolean, a nested Map or null, are skipped because no instanceof test
     * matches.
     */
    public Bundle objToBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        Set<String> keyset = map.keySet();
        for (String key : keyset
        ) {
            if (map.get(key) instanceof Long) {
                bundle.putLong(key, (Long) (map.get(key)));
            } else if (map.get(key) instanceof Double) {
                bundle.putDouble(key, (Double) (map.get(key)));
            } else if (map.get(key) instanceof String) {
                bundle.putString(key, (String) (map.get(key)));
            } else if (map.get(key) instanceof Float) {
                bundle.putFloat(key, (Float) (map.get(key)));
            } else if (map.get(key) instanceof Integer) {
                bundle.putInt(key, (Integer) (map.get(key)));
            } else if (map.get(key) instanceof List) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) map.get(key);
                // When CollectionUtil.isEmpty reports the list empty, no items key is written.
                if (!CollectionUtil.isEmpty(list)) {
                    int size = list.size();
                    Parcelable[] parcelables = new Parcelable[size];
                    for (int i = 0; i < size; i++) {
                        parcelables[i] = objToBundle(list.get(i));
                    }
                    bundle.putParcelableArray("items", parcelables);
                }
            }
        }

        return bundle;
    }
}

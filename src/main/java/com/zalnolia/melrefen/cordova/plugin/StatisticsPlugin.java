/*
 * Forwards analytics events from the web page to the app's trackers. onEvent sends an id and event
 * name to Tracker. onFirebaseEvent turns a JSON string of parameters into a Bundle through
 * objToBundle and logs it under an event id. Each action answers with a fixed success string, and
 * any other action gets an error.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.os.Bundle;
import android.os.Parcelable;

import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.tracker.Tracker;
import com.zalnolia.melrefen.cordova.plugin.base.BasePlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;

public class StatisticsPlugin extends BasePlugin {

    private static final String ACTION_ON_EVENT = "onEvent";

    private static final String ACTION_ON_FIREBASE_EVENT = "onFirebaseEvent";

    @Override
    protected void handleAsyncCall(String action, JSONArray args, CallbackContext callbackContext) throws Exception {

        // Both bh_id and event must be present; a missing key throws JSONException from
        // handleAsyncCall.
        if (ACTION_ON_EVENT.equals(action)) {
            JSONObject jsonObject = new JSONObject(args.getString(0));
            String name = jsonObject.getString("bh_id");
            String event = jsonObject.getString("event");

            Tracker.trackH5Event(name, event);
            callbackContext.success(CordovaResponseUtil.createSucceedResponse("onEvent statistics ok"));

        }else if(ACTION_ON_FIREBASE_EVENT.equals(action)){
            JSONObject jsonObject = new JSONObject(args.getString(0));
            String eventInfo = jsonObject.getString("eventInfo");
            String eventId = jsonObject.getString("eventId");
            // eventInfo arrives as a JSON string inside the argument object and is parsed into a
            // map before conversion.
            Map<String,Object> map = GsonWrap.fromJson(eventInfo,Map.class);
            Bundle bundle = objToBundle(map);
            AppInjector.getHnaAnalytics().logEventWithParams(eventId,bundle);
            callbackContext.success(CordovaResponseUtil.createSucceedResponse("onFirebaseEvent statistics ok"));
        } else {
            // Unknown actions get an error reply rather than an exception.
            callbackContext.error("onEvent statistics fail");
        }

    }


    /**
     * Copies the map into a Bundle by value type. Long, Double, String, Float and Integer go in
     * under their own keys. A List is turned into an array of nested Bundles. Null values and any
     * other type, such as Boolean or a nested map, are left out.
     */
    public Bundle objToBundle(Map<String, Object> objectMap) {
        Bundle bundle = new Bundle();
        for(String key : objectMap.keySet()){
            if(objectMap.get(key) instanceof Long){
                bundle.putLong(key, (Long) objectMap.get(key));
            }else if(objectMap.get(key) instanceof Double){
                bundle.putDouble(key, (Double) objectMap.get(key));
            }else if(objectMap.get(key) instanceof String){
                bundle.putString(key, (String) objectMap.get(key));
            }else if(objectMap.get(key) instanceof Float){
                bundle.putFloat(key, (Float) objectMap.get(key));
            }else if(objectMap.get(key) instanceof Integer){
                bundle.putInt(key, (Integer) objectMap.get(key));
            }else if(objectMap.get(key) instanceof List){
                // Each list element is read as a map and converted by a recursive call, so nesting
                // can go as deep as the data does.
                List<Map<String, Object>> maps = (List<Map<String, Object>>) objectMap.get(key);
                // A null or empty list adds nothing to the Bundle.
                if (!CollectionUtil.isEmpty(maps)) {
                    int size = maps.size();
                    Parcelable[] bundleMaps = new Parcelable[size];
                    for (int i = 0; i < size; i++) {
                        Bundle bundleEntity = objToBundle(maps.get(i));
                        bundleMaps[i] = bundleEntity;
                    }
                    // The array is stored under the fixed key items, whatever key the list had in
                    // the map.
                    bundle.putParcelableArray("items", bundleMaps);
                }
            }
        }

        return bundle;
    }
}

package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The positional arguments of one plugin call, as the page passed them (a JSON array).
 */
public class CordovaArgs {

    private final JSONArray baseArgs;

    public CordovaArgs(JSONArray args) {
        this.baseArgs = args == null ? new JSONArray() : args;
    }

    public Object get(int index) throws JSONException {
        return baseArgs.get(index);
    }

    public int getInt(int index) throws JSONException {
        return baseArgs.getInt(index);
    }

    public String getString(int index) throws JSONException {
        return baseArgs.getString(index);
    }

    public String optString(int index) {
        return baseArgs.optString(index);
    }

    public JSONObject optJSONObject(int index) {
        return baseArgs.optJSONObject(index);
    }

    @Override
    public String toString() {
        return baseArgs.toString();
    }
}

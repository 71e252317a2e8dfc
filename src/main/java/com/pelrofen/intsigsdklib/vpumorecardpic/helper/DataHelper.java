/*
 * One shared in-memory key/value store reached through getInstance; saveData on an existing key
 * replaces its value, and getData returns null for an unknown key.
 */
package com.pelrofen.intsigsdklib.vpumorecardpic.helper;

import java.util.HashMap;
import java.util.Map;

public class DataHelper {
    private static final DataHelper helper = new DataHelper();

    Map<String, Object> data = new HashMap<>();

    public static DataHelper getInstance() {
        return helper;
    }

    public Object getData(String key) {
        return data.get(key);
    }

    public void saveData(String key, Object value) {
        data.put(key, value);
    }
}

/*
 * Parses one keyed entry of a configuration JSON object into a ConfigWrap whose type argument is
 * the given class, using Gson.
 */
package com.melrefen.airlines.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.$Gson$Types;
import com.melrefen.airlines.repo.response.config.ConfigWrap;

import java.lang.reflect.ParameterizedType;

public class CmsConfigUtils {
    /**
     * 按 key 从配置 JSON 中解析出 ConfigWrap
     */
    public static ConfigWrap parseConfig(JsonObject object, String key, Class clazz) {
        // Building ConfigWrap<clazz> as a parameterized type lets Gson create elements of clazz. A
        // missing key hands Gson a null element, and Gson returns null for it.
        ParameterizedType type = $Gson$Types.newParameterizedTypeWithOwner(null,ConfigWrap.class,clazz);
        return new Gson().fromJson(object.get(key),type);
    }
}

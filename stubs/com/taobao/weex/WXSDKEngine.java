// Stand-in for the DCloud uni-app runtime's module registry (com.taobao.weex, part of the uni-MP SDK that no registry serves): only the members the app calls.
package com.taobao.weex;

import io.dcloud.feature.uniapp.common.UniException;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WXSDKEngine {
    private static final Map<String, Class<?>> MODULES = new LinkedHashMap<>();

    private WXSDKEngine() {
    }

    /** Records the module class under its name; a second registration of a name fails. */
    public static synchronized boolean registerModule(String moduleName, Class<?> moduleClass) throws UniException {
        if (moduleName == null || moduleClass == null) {
            throw new UniException("module name and class are required");
        }
        if (MODULES.containsKey(moduleName)) {
            throw new UniException("module already registered: " + moduleName);
        }
        MODULES.put(moduleName, moduleClass);
        return true;
    }
}

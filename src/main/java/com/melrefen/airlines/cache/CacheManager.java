/*
 * Process-wide cache helper, reached through a lazily created singleton. It keeps an in-memory map
 * of values keyed by string, each stored with its class name. It reads the country list from
 * SharedPreferences only when the H5 cache sync manager holds a non-empty countries entry. The
 * clear methods remove the persisted entry and the matching H5 entry together, so the two stay in
 * step.
 */
package com.melrefen.airlines.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.melrefen.airlines.h5.bridge.NativeH5CacheSyncManager;
import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {

    /**
     * Pairs a cached value with the name of its runtime class, taken when the value is stored.
     */
    public static class MemoryCacheInfo {
        public String className;
        public Object value;

        public MemoryCacheInfo(String className, Object value) {
            this.className = className;
            this.value = value;
        }
    }

    //内存缓存
    public Map<String, MemoryCacheInfo> memoryCache = new HashMap<>();
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile CacheManager instance;

    public static CacheManager getInstance() {
        // The first check skips the lock once the instance exists. The second, inside the lock,
        // stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * The application context, taken when the singleton is built.
     */
    public Context context = AppHelper.getApplication();

    public ApiResponse getCachedCityList() {
        return null;
    }

    public ApiResponse getCachedCountries() {
        // Returns null when the H5 entry is empty, when no JSON is stored, or when parsing throws;
        // the exception is swallowed. For example, an H5 entry with nothing saved under "Country"
        // gives null.
        try {
            if (!TextUtils.isEmpty(
                    NativeH5CacheSyncManager.getInstance().getCacheValue("hna_cache_countrys"))) {
                String apiResponse = SharedPreferencesUtil.getString(context, "Cache.Country", "Country");
                if (!TextUtils.isEmpty(apiResponse)) {
                    // The anonymous TypeToken subclass keeps the generic argument, so the body is
                    // parsed as ApiResponse<QueryCountryInfo>.
                    return GsonWrap.fromJson(apiResponse, new TypeToken<ApiResponse<QueryCountryInfo>>() {}.getType());
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public ApiResponse getCachedResponse() {
        return null;
    }

    public void saveCityListResponse(ApiResponse response) {
    }

    public void saveCountryResponse(ApiResponse response) {
    }

    public void saveResponse(ApiResponse response) {
    }

    /**
     * 添加、更新内存缓存
     *
     * @param key
     * @param value
     * @return 是否添加成功
     */
    public boolean putMemoryCache(@NonNull String key, @Nullable Object value) {
        // An empty or null key, or a null value, stores nothing and returns false. An existing key
        // is overwritten, but putting "k" again with null keeps the earlier value.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (value == null) {
            return false;
        }
        // Records the concrete runtime class, such as java.util.ArrayList for a list, not the
        // declared type.
        String className = value.getClass().getName();
        MemoryCacheInfo memoryCacheInfo = new MemoryCacheInfo(className, value);
        memoryCache.put(key, memoryCacheInfo);
        return true;
    }

    /**
     * 获取内存缓存
     *
     * @param key
     * @return 缓存的值，没有时为null
     */
    @Nullable
    public Object getMemoryCache(@NonNull String key) {
        // A missing key gives null. Since null values are never stored, null always means a miss.
        MemoryCacheInfo memoryCacheInfo = memoryCache.get(key);
        return memoryCacheInfo != null ? memoryCacheInfo.value : null;
    }

    public void clearCityListCache() {
        try {
            // Exceptions are swallowed, so if the first removal fails, the second is skipped
            // without any sign.
            SharedPreferencesUtil.clear(context, "hna_cache_city_list_time");
            NativeH5CacheSyncManager.getInstance().removeCache("hna_cache_city_list_time");
        } catch (Exception e) {
        }
    }

    public void clearCountryCache() {
        try {
            // Clears the same "Cache.Country" name that getCachedCountries reads, then removes the
            // H5 entry it checks first.
            SharedPreferencesUtil.clear(context, "Cache.Country");
            NativeH5CacheSyncManager.getInstance().removeCache("hna_cache_countrys");
        } catch (Exception e) {
        }
    }

    public void clearMemoryCache() {
        // Empties only the in-memory map; the persisted caches are left untouched.
        memoryCache.clear();
    }
}

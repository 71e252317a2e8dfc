package com.zalnolia.melrefen.business.more;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.request.ConfigRequest;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.response.CmsServiceItem;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Service entries of the older "more services" page. A service that needs login is parked in
 * {@link #pendingItem} while the user logs in, so that it can be opened afterwards.
 *
 * The full list is the CMS "newMoreList" (all services, type "home" or "more", and the F_MORE
 * entry); the last one fetched and the user's own selection are kept as JSON arrays in the
 * "file_home_service" preferences (the user's under "key_user", which the current app's
 * preferences migrate).
 */
public final class ServiceComboLoader {

    /** The service the user picked before being sent to log in; null when none waits. */
    public static CmsServiceItem pendingItem;

    private static final String FILE = "file_home_service";
    private static final String KEY_USER = "key_user";
    private static final String KEY_SERVER = "key_server";
    private static final String CMS_NAME = "newMoreList";
    private static final Type LIST_TYPE = new TypeToken<List<CmsServiceItem>>() {
    }.getType();

    private final Context context;

    public ServiceComboLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The cached services: the list saved under key ("key_user", the user's selection, when key is
     * null), else the last list fetched; null when neither is stored.
     */
    public Observable<HomeServiceCombo> load(final String key) {
        return Observable.defer(new Func0<Observable<HomeServiceCombo>>() {
            @Override
            public Observable<HomeServiceCombo> call() {
                List<CmsServiceItem> list = read(context, key == null ? KEY_USER : key);
                if (list != null) {
                    return Observable.just(combo(HomeServiceCombo.TYPE_CACHE_USER, list));
                }
                list = read(context, KEY_SERVER);
                return Observable.just(list == null ? null : combo(HomeServiceCombo.TYPE_CACHE_SERVER, list));
            }
        });
    }

    /**
     * All services from the CMS, each list it gets (the cached one first, then the fresh one); the
     * last is kept for {@link #load}.
     */
    Observable<HomeServiceCombo> loadFromServer() {
        return AppInjector.getCmsManager().getCms(ConfigRequest.create2(CMS_NAME))
                .map(new Func1<Map<String, List<CmsInfo>>, HomeServiceCombo>() {
                    @Override
                    public HomeServiceCombo call(Map<String, List<CmsInfo>> result) {
                        List<CmsInfo> infos = result == null ? null : result.get(CMS_NAME);
                        if (infos == null) {
                            return null;
                        }
                        // The CMS entries become service items field by field.
                        String json = GsonWrap.toJson(infos);
                        List<CmsServiceItem> list = GsonWrap.fromJson(json, LIST_TYPE);
                        SharedPreferencesUtil.putString(context, FILE, KEY_SERVER, json);
                        return combo(HomeServiceCombo.TYPE_SERVER, list);
                    }
                });
    }

    /**
     * Saves the services under key; missing entries (null) are left out.
     */
    public static void saveCombo(Context context, List<CmsServiceItem> list, String key) {
        List<CmsServiceItem> saved = new ArrayList<>();
        if (list != null) {
            for (CmsServiceItem item : list) {
                if (item != null) {
                    saved.add(item);
                }
            }
        }
        SharedPreferencesUtil.putString(context, FILE, key, GsonWrap.toJson(saved));
    }

    private static List<CmsServiceItem> read(Context context, String key) {
        String json = SharedPreferencesUtil.getString(context, FILE, key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GsonWrap.fromJson(json, LIST_TYPE);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static HomeServiceCombo combo(int type, List<CmsServiceItem> list) {
        HomeServiceCombo combo = new HomeServiceCombo();
        combo.setType(type);
        combo.setList(list);
        return combo;
    }

    /**
     * Fetches all services when subscribed to.
     */
    public static final class DeferredLoad implements Func0<Observable<HomeServiceCombo>> {
        private final ServiceComboLoader loader;

        public DeferredLoad(ServiceComboLoader loader) {
            this.loader = loader;
        }

        @Override
        public Observable<HomeServiceCombo> call() {
            return loader.loadFromServer();
        }
    }
}

// Stand-in for PersistentCookieJar (com.github.franmontiel, served only from JitPack).
// Plain stand-in: cookies are kept for the life of the process only.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public class SharedPrefsCookiePersistor implements CookiePersistor {
    private final List<Cookie> cookies = new ArrayList<>();

    public SharedPrefsCookiePersistor(Context context) {
    }

    @Override
    public synchronized List<Cookie> loadAll() {
        return new ArrayList<>(cookies);
    }

    @Override
    public synchronized void saveAll(Collection<Cookie> newCookies) {
        cookies.addAll(newCookies);
    }

    @Override
    public synchronized void clear() {
        cookies.clear();
    }
}

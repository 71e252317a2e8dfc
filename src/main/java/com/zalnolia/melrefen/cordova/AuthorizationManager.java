/*
 * Decides whether a page URL may call a given plugin. check lets file URLs and whitelisted hosts
 * through at once. Otherwise it consults mConfigMap, fetched from the CMS under the "ac" key,
 * whose entry names are host or host:port patterns and whose values are comma-separated group.name
 * plugin keys. The whitelist and config paths share the same host and port matching, and
 * configLoading lets a fetch start only when none has started or the last one failed.
 */
package com.zalnolia.melrefen.cordova;

import android.net.Uri;
import android.text.TextUtils;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.repo.request.ConfigRequest;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.response.config.ConfigBaseItem;
import com.zalnolia.melrefen.cms.CmsRequestManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Func1;

public class AuthorizationManager {
    Map<String, ConfigBaseItem> mConfigMap = new HashMap<>();
    CmsRequestManager cmsManager = AppComponent.cmsRequestManager();
    /**
     * Set to true when a fetch starts and again when it succeeds; only a fetch error resets it to
     * false, so that a later check retries.
     */
    private AtomicBoolean configLoading = new AtomicBoolean(false);
    /**
     * Hosts that pass check for any plugin, written in the same host or host:port format as the
     * config keys.
     */
    List<String> mWhiteList = Arrays.asList(new String[]{ //白名单
            "airline.example",
    });

    private AuthorizationManager() {
    }

    /**
     * The JVM initializes Holder, and so builds the single instance, on the first getInstance
     * call.
     */
    private static class Holder {
        static AuthorizationManager sInstance = new AuthorizationManager();
    }

    public static AuthorizationManager getInstance() {
        return Holder.sInstance;
    }

    /**
     * The order is: a null URL fails, the file scheme passes, the whitelist passes, and then
     * config is consulted only when group and name are both non-empty, using the key group.name.
     */
    public boolean check(String url, String group, String name) { //检查此url是否可以调用插件
        if (url == null) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Uri.getPort returns -1 when the URL has no explicit port, so port is then the text "-1",
        // which is what port-less patterns require.
        String port = String.valueOf(uri.getPort());

        if ("file".equalsIgnoreCase(scheme)) { //file : 方式直接放行
            return true;
        }

        for (String hostPath : mWhiteList) {
            if (checkHostPort(hostPath, host, port)) {
                return true;
            }
        }

        if (!TextUtils.isEmpty(group) && !TextUtils.isEmpty(name)) {
            String pluginKey = group + "." + name;
            if (checkWithConfig(host, port, pluginKey)) {
                return true;
            }
        }

        return false;
    }

    private boolean checkWithConfig(String host, String port, String pluginKey) {
        syncLoadConfigIfNeed(); //如果config已有缓存配置，就不再请求，也就是说只在冷启的时候获取一次config,后面就使用缓存的配置。
        // An empty map, as before the first successful fetch, denies every config-based check.
        if (null != mConfigMap && !mConfigMap.isEmpty()) {
            if (mConfigMap.containsKey(host)) { //直接获取host对应的url配置
                if (checkPluginInvoke(host, pluginKey)) {
                    return true;
                }
            }

            for (String hostPath : mConfigMap.keySet()) { //检查host以及对应的port是否在允许的范围内
                if (checkHostPort(hostPath, host, port)) {
                    if (checkPluginInvoke(hostPath, pluginKey)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean checkHostPort(String hostPathWithPort, String host, String port) {
        if (host == null || hostPathWithPort == null) {
            return false;
        }

        // For example, "example.com" gives one part and is matched against port "-1";
        // "example.com:8080" gives two parts and requires port 8080; a pattern with more colons
        // never matches.
        String[] hpArr = hostPathWithPort.split(":");
        if (hpArr.length == 1) { //split出来只有一个(如：www.baidu.com),默认只检测端口
            String hostPath = hpArr[0];
            if (checkHostPort(hostPath, "-1", "." + hostPath, host, port)) {
                return true;
            }
        } else if (hpArr.length == 2) { //split出来有两个(如：www.baidu.com:80)，再加上port，分别检测域名和端口
            String hostPath = hpArr[0];
            if (checkHostPort(hostPath, hpArr[1], "." + hostPath, host, port)) {
                return true;
            }
        }

        return false;
    }

    private boolean checkHostPort(String hostPath, String port1, String dotHost, String host, String port) {
        if (TextUtils.isEmpty(hostPath)) {
            return false;
        }
        if (TextUtils.isEmpty(dotHost)) {
            return false;
        }
        if (TextUtils.isEmpty(port1)) {
            return false;
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if (TextUtils.isEmpty(port)) {
            return false;
        }

        // Matching ignores case: "example.com" covers "m.example.com" through the dot suffix but
        // not "myexample.com"; ports compare as exact text.
        boolean hasDomain = host.toLowerCase().equals(hostPath.toLowerCase())
                || host.toLowerCase().endsWith(dotHost.toLowerCase()); //域名匹配
        boolean hasPort = port1.equals(port); //端口匹配
        if (hasDomain && hasPort) {
            return true;
        }
        return false;
    }

    private boolean checkPluginInvoke(String host, String pluginKey) {
        ConfigBaseItem config = mConfigMap.get(host);
        if (config != null) {
            String val = config.getVal();
            if (!TextUtils.isEmpty(val)) {
                // Matches pluginKey only as a whole comma-separated item, quoted so its dots are
                // literal. In "user.info,pay.open" the key "pay.open" matches and "pay.ope" does
                // not, and "user.info, pay.open" fails for "pay.open" because of the space.
                Pattern pattern = Pattern.compile(String.format("(^|(?<=,))%s($|(?=,))", Pattern.quote(pluginKey)));
                Matcher matcher = pattern.matcher(val);
                if (matcher.find()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void init() {
        if (!configLoading.get()) {
            syncLoadConfigIfNeed();
        }
    }

    /**
     * With synchronized and compareAndSet, only the caller that flips the flag from false issues
     * the request; other callers return at once with the current map.
     */
    private synchronized void syncLoadConfigIfNeed() { //同步load配置，通过一个原子变量保证只进行一次 线程间同步
        if (!configLoading.compareAndSet(false, true)) {
            int size = mConfigMap.size();
            return;
        }
        cmsManager
                .fetchConfigs(ConfigRequest.create2("ac"))
                .flatMap(new Func1<Map<String, List<CmsInfo>>, Observable<CmsInfo>>() {
                    @Override
                    public Observable<CmsInfo> call(Map<String, List<CmsInfo>> map) {
                        // Emits the items of the "ac" group from the response one at a time.
                        List<CmsInfo> list = map.get("ac");
                        return Observable.from(list);
                    }
                })
                .map(new Func1<CmsInfo, ConfigBaseItem>() {
                    @Override
                    public ConfigBaseItem call(CmsInfo cmsInfo) {
                        ConfigBaseItem item = new ConfigBaseItem();
                        item.setName(cmsInfo.getName());
                        item.setVal(cmsInfo.getValValue());
                        return item;
                    }
                })
                .toMap(new Func1<ConfigBaseItem, String>() {
                    @Override
                    public String call(ConfigBaseItem item) {
                        return item.getName();
                    }
                }).subscribe(new CommonHandleSubscriber<Map<String, ConfigBaseItem>>() {
            @Override
            public void onHandledNext(Map<String, ConfigBaseItem> map) {
                // Clearing first drops entries that are absent from the new response.
                mConfigMap.clear();
                mConfigMap.putAll(map);
                configLoading.set(true);
            }

            @Override
            public boolean onHandledError(Throwable throwable) {
                // Resetting the flag lets the next config check start a new fetch.
                configLoading.set(false);
                return true;
            }

            @Override
            public void onHandledCompleted() {
                super.onHandledCompleted();
            }
        });
    }
}

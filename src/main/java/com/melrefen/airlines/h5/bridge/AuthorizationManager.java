/*
 * Decides whether an H5 page may use a native plugin, open a URL or use a scheme. The decision
 * rests on the page's scheme, a fixed list of trusted domains, and per-domain items fetched from
 * the CMS group "ac". Config entries are keyed by a domain with an optional port and matched
 * against a URL's host and port by matchesHostPattern. Each entry's val lists allowed
 * plugin.action keys, and its supportScheme lists allowed schemes. The loading flag gates
 * fetching: syncCmsConfig fetches only while it is false, keeps it true after success and clears
 * it on error, so a failed fetch is retried by the next check.
 */
package com.melrefen.airlines.h5.bridge;

import android.net.Uri;
import android.text.TextUtils;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.request.ConfigRequest;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.response.config.ConfigBaseItem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONArray;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 控制插件权限
 * 包括判断域名白名单 判断插件是否可用 判断cms下发的插件及权限
 */
public class AuthorizationManager {

    private CmsManager cmsManager;
    //存储cms配置
    private volatile Map<String, ConfigBaseItem> configItems = new HashMap<>();
    /**
     * True while a fetch is running and also after a successful one, so it means "loading or
     * loaded"; only an error resets it.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);

    //可信域名列表，用于权限控制
    private List<String> trustedDomains = Arrays.asList("airline.example", "rewards.example");

    /**
     * The field starts as an empty map and is replaced as a whole when a fetch succeeds; the code
     * never modifies it in place.
     */
    private AuthorizationManager() {
        cmsManager = AppInjector.getCmsManager();
    }


    //获取单例
    public static AuthorizationManager getInstance() {
        // Holder's static field is created the first time Holder is touched, which gives one
        // lazily built instance without explicit locking.
        return Holder.instance;
    }

    public boolean isAllowedRequest(String url, String pluginName, String action, JSONArray rawArgs) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // getPort returns -1 when the URL has no port, so port is then the string "-1", the value
        // that portless config keys are compared against.
        String port = String.valueOf(uri.getPort());

        // Order matters. File URLs and trusted domains pass without consulting config. Any other
        // page needs both a plugin name and an action, joined as pluginName.action, to be checked
        // against the CMS config.
        if ("file".equalsIgnoreCase(scheme)) {
            //file协议 无条件信任
            return true;
        } else if (isTrustedDomain(uri)) {
            //可信域名 无条件信任
            return true;
        } else if (!TextUtils.isEmpty(pluginName) && !TextUtils.isEmpty(action)) {
            //根据配置信息判断
            String checkKey = pluginName + "." + action;
            return isAllowedByConfig(host, port, checkKey, rawArgs);
        } else {
            return false;
        }
    }

    public boolean isAllowedUri(Uri uri) {
        // This path never starts a fetch, so configured hosts are refused until config has been
        // loaded by another call.
        return isTrustedDomain(uri) || isConfiguredHost(uri);
    }

    public boolean isAllowedUrl(String url) {
        return isAllowedUri(Uri.parse(url));
    }

    // 如果 urlPart 的域名和 target 相同
    // 或 "." 加 urlPart 的域名是 target 的后缀, 且端口一致
    // 则认为 target 符合 urlPart
    private boolean matchesHostPattern(String urlPart, String target, String port) {
        if (target == null || urlPart == null) {
            return false;
        }

        // A key of the form host:port splits into two parts; a key with more than one colon gives
        // more parts and matches nothing.
        String[] part = urlPart.split(":");

        if (part.length == 1) {
            String urlDomain = part[0];
            String dotUrlDomain = "." + urlDomain;
            // A portless key is given port "-1". Traced: key a.example matches host x.a.example
            // with no port, but not x.a.example:8080 and not xa.example.
            if (matchesDomainRule(urlDomain, "-1", dotUrlDomain, target, port)) {
                return true;
            }
        } else if (part.length == 2) {
            String urlDomain = part[0];
            String urlPort = part[1];
            String dotUrlDomain = "." + urlDomain;
            if (matchesDomainRule(urlDomain, urlPort, dotUrlDomain, target, port)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据urlDomain和urlPort判断目标域名(targetDomain:targetPort)是否符合要求
     */
    private boolean matchesDomainRule(String urlDomain, String urlPort, String dotUrlDomain,
                                      String targetDomain, String targetPort) {
        if (TextUtils.isEmpty(urlDomain) || TextUtils.isEmpty(dotUrlDomain)
                || TextUtils.isEmpty(urlPort) || TextUtils.isEmpty(targetDomain)
                || TextUtils.isEmpty(targetPort)) {
            return false;
        } else {
            // Both comparisons ignore case, and the leading dot keeps a bare suffix such as
            // xa.example from matching key a.example.
            boolean domainEq = targetDomain.toLowerCase().equals(urlDomain.toLowerCase());
            boolean endsWithDomain = targetDomain.toLowerCase().endsWith(dotUrlDomain.toLowerCase());
            boolean domainMatch = domainEq || endsWithDomain;
            // Port strings must be equal, so a key ending in :443 does not match an https URL that
            // omits the port, because that URL's port is -1.
            boolean portMatch = urlPort.equals(targetPort);
            return domainMatch && portMatch;
        }
    }

    /**
     * 根据cms配置，判断是否放行某个api
     */
    private boolean isAllowedByConfig(String host, String port, String checkKey, JSONArray rawArgs) {
        // Starts a fetch first if none is running or has succeeded. The request is refused if the
        // map is still empty when read.
        syncCmsConfig();
        if (configItems == null || configItems.isEmpty()) {
            return false;
        }
        // An exact host key is tried first, without comparing ports. Failing that, every key is
        // tried with host-and-port matching, and the first key whose rule also passes allows the
        // call.
        if (configItems.containsKey(host) && matchesConfigRule(host, checkKey, rawArgs)) {
            return true;
        }
        // 使用Map遍历检查所有配置项
        for (Map.Entry<String, ConfigBaseItem> entry : configItems.entrySet()) {
            String urlDomain = entry.getKey();
            if (matchesHostPattern(urlDomain, host, port)
                    && matchesConfigRule(urlDomain, checkKey, rawArgs)) {
                return true;
            }
        }
        return false;
    }


    private boolean isConfiguredHost(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String port = String.valueOf(uri.getPort());
        if (configItems == null || configItems.isEmpty()) {
            return false;
        }
        // 使用Map的快速查找
        if (configItems.containsKey(host)) {
            return true;
        }
        // 使用Map遍历检查所有配置项
        for (String urlDomain : configItems.keySet()) {
            if (matchesHostPattern(urlDomain, host, port)) {
                return true;
            }
        }
        return false;
    }


    private boolean matchesConfigRule(String urlDomain, String targetRule, JSONArray rawArgs) {
        ConfigBaseItem item = configItems.get(urlDomain);
        if (item == null) {
            return false;
        }
        String val = item.getVal();
        if (!TextUtils.isEmpty(val)) {
            // 在逗号分隔的配置列表中精确匹配
            if (Pattern.compile(String.format("(^|(?<=,))%s($|(?=,))", Pattern.quote(targetRule))).matcher(val).find()) {
                return true;
            }
            // HttpPlugin 还可以通过配置的 api 匹配请求 url 的后缀
            if (targetRule.startsWith("HttpPlugin")) {
                try {
                    // Reads the url field of the first argument object. If rawArgs is null or
                    // empty, or lacks that field, the exception is swallowed and the method falls
                    // through to false.
                    String url = rawArgs.getJSONObject(0).getString("url");
                    // This is reached only when val is non-empty. With api /pay/query configured,
                    // a request url ending in /pay/query is allowed even when its plugin.action
                    // key is not listed.
                    if (!TextUtils.isEmpty(item.getApi()) && url.endsWith(item.getApi())) {
                        return true;
                    }
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

    boolean isTrustedDomain(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String port = String.valueOf(uri.getPort());

        // 使用 matchesHostPattern 统一判断
        for (String domain : trustedDomains) {
            if (matchesHostPattern(domain, host, port)) {
                return true;
            }
        }

        return false;
    }

    //判断url所在域名的配置是否支持指定的scheme
    public boolean isSchemeSupported(String scheme, String url) {
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String uriScheme = uri.getScheme();
            if (!"http".equalsIgnoreCase(uriScheme) && !"https".equalsIgnoreCase(uriScheme)) {
                return false;
            }
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            String port = String.valueOf(uri.getPort());

            // Reads the volatile field once, so the emptiness check and the loop below see the
            // same map even if a fetch replaces it in the meantime.
            Map<String, ConfigBaseItem> configItems = this.configItems;
            if (configItems == null || configItems.isEmpty()) {
                // Empty config starts a background fetch and refuses for now; a later call can
                // succeed once the map arrives.
                loadConfigAsync();
                return false;
            }

            // 使用Map遍历，找到最精确匹配
            String bestMatchKey = null;
            int bestMatchLength = 0;
            for (String urlDomain : configItems.keySet()) {
                if (matchesHostPattern(urlDomain, host, port)) {
                    // 选择域名最长的（最精确匹配）
                    if (bestMatchKey == null || urlDomain.length() > bestMatchLength) {
                        bestMatchKey = urlDomain;
                        bestMatchLength = urlDomain.length();
                    }
                }
            }

            if (bestMatchKey != null) {
                return supportsScheme(configItems.get(bestMatchKey), scheme);
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private boolean supportsScheme(ConfigBaseItem item, String scheme) {
        if (item == null || TextUtils.isEmpty(item.getSupportScheme())) {
            return false;
        }
        // Comparison ignores case and spaces around each listed entry, so a supportScheme of "
        // Tel, mailto" accepts tel.
        String target = scheme.toLowerCase(Locale.ROOT);
        for (String allowed : item.getSupportScheme().split(",")) {
            String normalized = allowed.trim().toLowerCase(Locale.ROOT);
            if (!normalized.isEmpty() && normalized.equals(target)) {
                return true;
            }
        }
        return false;
    }

    //加载配置
    private void loadConfigAsync() {
        if (loading.get()) {
            //正在拉取配置的时候不请求接口
            return;
        }
        // Runs syncCmsConfig on the io scheduler so the caller is not blocked; an error from it
        // goes to the empty error action and is dropped.
        Observable.just(Boolean.TRUE)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Action1<Boolean>() {
                            @Override
                            public void call(Boolean t) {
                                syncCmsConfig();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });

    }

    public void   ensureConfigLoaded() {
        if (!loading.get()) {
            loadConfigAsync();
        }
    }


    /**
     * Being synchronized, together with compareAndSet, means only one caller starts a fetch. When
     * the flag is already set, the method returns without waiting for or checking the data.
     */
    private synchronized void syncCmsConfig() {
        //第一次加载CMS配置
        if (loading.compareAndSet(false, true)) {
            cmsManager.getCmsSync(ConfigRequest.create2("ac"))
                    .flatMap(new Func1<Map<String, List<CmsInfo>>, Observable<CmsInfo>>() {
                        @Override
                        public Observable<CmsInfo> call(Map<String, List<CmsInfo>> map) {
                            //取bridgeCms数据
                            List<CmsInfo> list = map.get("ac");
                            // Only the list under key "ac" is used; each item in it becomes one
                            // ConfigBaseItem.
                            return Observable.from(list);
                        }
                    })
                    .map(new Func1<CmsInfo, ConfigBaseItem>() {
                        @Override
                        public ConfigBaseItem call(CmsInfo data) {
                            //转成语义更清晰的ConfigBaseItem
                            ConfigBaseItem result = new ConfigBaseItem();
                            result.setName(data.getName());
                            result.setVal(data.getValValue());
                            result.setApi(data.getApis());
                            result.setSupportScheme(data.getSupportScheme());
                            return result;
                        }
                    })
                    .toMap(new Func1<ConfigBaseItem, String>() {
                        @Override
                        public String call(ConfigBaseItem cmsInfo) {
                            return cmsInfo.getName();
                        }
                    })
                    .subscribe(new CommonHandleSubscriber<Map<String, ConfigBaseItem>>() {
                        @Override
                        public void onHandledNext(Map<String, ConfigBaseItem> cmsInfoMap) {
                            // Assigns a new map instead of filling the old one, so readers still
                            // holding the previous map are unaffected.
                            configItems = new HashMap<>(cmsInfoMap);
                            // Stays true after success, so later calls do not fetch again.
                            loading.set(true);
                        }

                        @Override
                        public void onHandledCompleted() {
                            super.onHandledCompleted();
                        }

                        @Override
                        public boolean onHandledError(Throwable ex) {
                            // Clearing the flag lets the next check or ensureConfigLoaded start a
                            // new fetch.
                            loading.set(false);
                            return true;
                        }
                    });
        } else {
            configItems.size();
            //配置已加载或正在加载 直接return
        }
    }

    private static class Holder {
        private static AuthorizationManager instance = new AuthorizationManager();
    }
}

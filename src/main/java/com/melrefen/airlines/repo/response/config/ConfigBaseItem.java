package com.melrefen.airlines.repo.response.config;

/**
 * One H5 bridge access rule of the CMS "ac" config, keyed by [name] (a domain, optionally with
 * ":port"): [val] lists the allowed "Plugin.action" keys (comma-separated), [api] the request-url
 * suffix HttpPlugin may call, and [supportScheme] the app schemes the page may open.
 */
public class ConfigBaseItem {
    private String name;
    private String val;
    private String api;
    private String supportScheme;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getSupportScheme() {
        return supportScheme;
    }

    public void setSupportScheme(String supportScheme) {
        this.supportScheme = supportScheme;
    }
}

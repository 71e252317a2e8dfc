/*
 * Holds a list of CDN configuration names, each optionally paired with a hash, and builds it
 * through two static factories. create wraps Config objects that are already built. create2 turns
 * each plain name into a Config without a hash.
 */
package com.melrefen.airlines.repo.response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 获取cdn配置文件 请求参数Bean
 */
public class CdnConfigResponse {

	private List<Config> configs;

	public static CdnConfigResponse create(Config ...config){
	    // Arrays.asList returns a fixed-size list backed by the varargs array, so calling add or
	    // remove on getConfigs() later throws UnsupportedOperationException.
	    return new CdnConfigResponse(Arrays.asList(config));
	}

	public static CdnConfigResponse create2(String ...config){
		List<Config> cl = new ArrayList<>();
		// A null varargs array, as in create2((String[]) null), yields an empty list instead of
		// throwing.
		if(config != null) {
			for (String c : config) {
				cl.add(new Config(c));
			}
		}
		return new CdnConfigResponse(cl);
	}

	public CdnConfigResponse(List<Config> configs) {
		this.configs = configs;
	}

	public List<Config> getConfigs() {
		return configs;
	}

	public CdnConfigResponse setConfigs(List<Config> configs) {
		this.configs = configs;
		return this;
	}

	public static class Config{
		private String name;
		private String hash;
		public Config(String name) {
			this.name = name;
		}

		public Config(String name, String hash) {
			this.name = name;
			this.hash = hash;
		}

		public String getName() {
			return name;
		}

		public Config setName(String name) {
			this.name = name;
			return this;
		}
	}
}

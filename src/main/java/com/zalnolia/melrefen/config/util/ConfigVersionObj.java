/*
 * Holds a configuration file's version string together with its MD5 checksum.
 */
package com.zalnolia.melrefen.config.util;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class ConfigVersionObj extends BeanEntity {
	// 配置文件版本
	public String configVer;
	// 配置文件MD5
	public String md5;
}

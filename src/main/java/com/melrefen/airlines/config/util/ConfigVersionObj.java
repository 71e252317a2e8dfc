/*
 * Bean holding a configuration version string and its md5 value.
 */
package com.melrefen.airlines.config.util;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class ConfigVersionObj extends BeanEntity{
    public String configVer;
    public String md5;
}

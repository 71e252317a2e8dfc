package com.zalnolia.melrefen.config;

import com.zalnolia.melrefen.config.auto.TableConfigData;
import com.zalnolia.melrefen.config.auto.TableFactory;

/**
 * Reads of the app's key/value settings table ("config_data"). Callers name the same two reads in
 * several ways: the table (getConfigData and its aliases) and one value of it (getConfigValue
 * and its aliases).
 */
public final class AppConfig {

  /** Daily share limit when the table gives none. */
  private static final int DEFAULT_SHARE_COUNT_LIMIT = 50;

  private AppConfig() {
  }

  /** The loaded settings table, or null when it is not registered. */
  public static TableConfigData getConfigData() {
    return TableFactory.getsInstance().getTable(TableConfigData.class);
  }

  public static TableConfigData getConfig() {
    return getConfigData();
  }

  public static TableConfigData getAppConfig() {
    return getConfigData();
  }

  public static TableConfigData getTableConfig() {
    return getConfigData();
  }

  /** The value of key in data; null when data is null or has no row for key. */
  public static String getConfigValue(TableConfigData data, String key) {
    if (data == null) {
      return null;
    }
    TableConfigData.Model model = data.getModel(key);
    return model == null ? null : model.value;
  }

  public static String getValue(TableConfigData data, String key) {
    return getConfigValue(data, key);
  }

  public static String getTableValue(TableConfigData data, String key) {
    return getConfigValue(data, key);
  }

  /**
   * How many shares a day are allowed: "shareMaxCountLimit" read as a number and truncated
   * ("3.5" gives 3), 50 when missing or not a number.
   */
  public static int getShareCountLimit() {
    String value = getConfigValue(getConfigData(), "shareMaxCountLimit");
    try {
      return (int) Float.parseFloat(value);
    } catch (Exception e) {
      return DEFAULT_SHARE_COUNT_LIMIT;
    }
  }
}

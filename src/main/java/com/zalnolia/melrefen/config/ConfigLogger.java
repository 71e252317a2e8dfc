package com.zalnolia.melrefen.config;

import android.util.Log;

/**
 * Log of the config tables: table name, then what happened.
 */
public class ConfigLogger {

  private static final String TAG = "ConfigTable";

  public static void log(String... parts) {
    Log.d(TAG, join(parts));
  }

  public static void warn(String... parts) {
    Log.w(TAG, join(parts));
  }

  private static String join(String... parts) {
    StringBuilder sb = new StringBuilder();
    if (parts != null) {
      for (String part : parts) {
        if (sb.length() > 0) {
          sb.append(' ');
        }
        sb.append(part);
      }
    }
    return sb.toString();
  }
}

package com.telriren.android.config2;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.telriren.android.shell.inter.InvokeHandler;

import java.util.HashSet;

public class SystemSettingsScanner {

  // Decodes a hex-encoded string whose bytes are XOR-chained with a key.
  private static String decodeString(String encoded, int key) {
    try {
      int len = encoded.length() / 2;
      char[] chars = encoded.toCharArray();
      byte[] bytes = new byte[len];
      for (int i = 0; i < len; i++) {
        bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
      }
      byte k = (byte) (key ^ 0x23);
      byte prev = (byte) (bytes[0] ^ 0x3e);
      bytes[0] = prev;
      for (int i = 1; i < len; i++) { prev = (byte) (prev ^ bytes[i] ^ k); bytes[i] = prev; }
      return new String(bytes, "");
    } catch (Exception e) {
      return "";
    }
  }

  private static final HashSet loadedNames = new HashSet();

  private static void registerKeys(String[] keys) {
    int len = keys.length;
    for (int i = 0; i < len; i++) loadedNames.add(keys[i]);
  }
  public static final String[] primaryKeys = new String[]{decodeString("", 56), decodeString("", 56), decodeString("", 26), decodeString("", 126)};
  public static final String[] settingKeys = new String[]{decodeString("", 123), decodeString("", 67), decodeString("", 8), decodeString("", 17), decodeString("", 108), decodeString("", 35), decodeString("", 112), decodeString("", 84), decodeString("", 34), decodeString("", 92), decodeString("", 113), decodeString("", 102), decodeString("", 26)};
  public static final String[] secureKeys = new String[]{decodeString("", 84)};
  public static final String[] systemKeys = new String[]{decodeString("", 66)};
  public static final String[] globalKeys = new String[]{decodeString("", 71), decodeString("", 81)};
  public static final String[] mediaKeys = new String[]{decodeString("", 11), decodeString("", 76)};
  public static final String[] scanColumns = new String[]{decodeString("", 17), decodeString("", 51), decodeString("", 115), decodeString("", 115), decodeString("", 33)};
  static {
    registerKeys(primaryKeys);registerKeys(settingKeys);registerKeys(secureKeys);registerKeys(systemKeys);registerKeys(globalKeys);registerKeys(mediaKeys);registerKeys(scanColumns);
  }

  private static boolean containsString(String[] keys, String target) {
    int len = keys.length;
    for (int i = 0; i < len; i++) {
      if (keys[i].equals(target)) return true;
    }
    return false;
  }

  public static Object invokeIfMatched(String[] targets, String sig, InvokeHandler handler) {
    if (containsString(targets, sig)) {
      java.lang.reflect.Method[] methods = InvokeHandler.class.getMethods();
      if (methods.length > 0 && !android.text.TextUtils.isEmpty(sig) && handler != null) {
        String method = methods[0].getName();
        Object v = com.telriren.android.shell.common.HelperJNI.o0o0Oo0(43, new Object[]{});
        if (v != null) return v;
      }
    }
    return null;
  }

  public static Object invokeWithKeys(String sig, InvokeHandler handler) { return invokeIfMatched(primaryKeys, sig, handler); }
  public static Object invokeSettings(String sig, InvokeHandler handler) { return invokeIfMatched(settingKeys, sig, handler); }
  public static Object invokeSystem(String sig, InvokeHandler handler) { return invokeIfMatched(systemKeys, sig, handler); }
  public static Object invokeGlobal(String sig, InvokeHandler handler) { return invokeIfMatched(globalKeys, sig, handler); }
  public static Object invokeMedia(String sig, InvokeHandler handler) { return invokeIfMatched(mediaKeys, sig, handler); }

  public static Object getNativeValue(String name) {
    if (!android.text.TextUtils.isEmpty(name)) {
      Object v = com.telriren.android.shell.common.HelperJNI.o0o0Oo0(49, new Object[]{});
      if (v != null) return v;
    }
    return null;
  }

  public static boolean checkNativeFlag(String name, Object v) {
    if (!android.text.TextUtils.isEmpty(name) && v != null) {
      Object r = com.telriren.android.shell.common.HelperJNI.o0o0Oo0(48, new Object[]{});
      if (r != null) return (Boolean) r;
    }
    return false;
  }

  private static boolean scanned = false;

  public static synchronized String readSettingValue(android.content.Context ctx, String name) {
    if (scanned) return (String) getNativeValue(name);
    java.util.HashSet uriSet = new java.util.HashSet();
    uriSet.add(Settings.Secure.CONTENT_URI);
    uriSet.add(Settings.System.CONTENT_URI);
    uriSet.add(Settings.Global.CONTENT_URI);
    java.util.Iterator iterator = uriSet.iterator();
    java.util.HashSet seen = new java.util.HashSet();
    // Query each settings table once and hand every non-empty value to the native side
    while (iterator.hasNext()) {
      Uri uri = (Uri) iterator.next();
      ContentResolver resolver = ctx.getContentResolver();
      for (int i = 0; i < scanColumns.length; i++) {
        android.database.Cursor c = null;
        try {
          String columnName = scanColumns[i];
          if (!com.telriren.android.config.SdkConfig.getInstance().secure && decodeString("", 6).equals(columnName)) continue;
          if (seen.contains(columnName)) continue;
          String sel = decodeString("", 21);
          String[] args = new String[]{columnName};
          c = resolver.query(uri, new String[]{decodeString("", 63), decodeString("", 13)}, sel, args, null);
          if (c != null) {
            while (c.moveToNext()) {
              String key = c.getString(c.getColumnIndex(decodeString("", 95)));
              String value = c.getString(c.getColumnIndex(decodeString("", 15)));
              if (!TextUtils.isEmpty(value)) { seen.add(key); checkNativeFlag(key, value); }
            }
          }
        } catch (Throwable t) {
        } finally {
          if (c != null) {
            try { c.close(); } catch (Throwable t) {}
          }
        }
      }
      scanned = true;
    }
    return (String) getNativeValue(name);
  }

  public static String readSettingOrDefault(android.content.Context ctx, String name, String def) {
    String v = readSettingValue(ctx, name); return v != null ? v : def;
  }

  public static void reset() {
    com.telriren.android.shell.common.HelperJNI.o0o0Oo0(44, null);
    scanned = false;
    com.telriren.android.deviceinfo.EnvironmentChecker.clearCache();
    java.util.List handlers = com.telriren.android.proxy.handler.HandlerRegistry.getAll();
    if (handlers != null) {
      java.util.Iterator it = handlers.iterator();
      while (it.hasNext()) {
        com.telriren.android.core.device.Cleanable h = (com.telriren.android.core.device.Cleanable) it.next();
        h.execute();
      }
    }
    com.telriren.android.deviceinfo.SessionCleaner.clear();
  }
}

/*
 * Keeps a short-lived token in two places, a static in-memory TimedToken guarded by CACHE_LOCK and
 * a preferences record of hex timestamp plus transformed token guarded by STORE_LOCK, and builds
 * outgoing payloads from it. Freshness checks compare a token's age against a stored validity
 * period that defaults to three days. The report and payload builders put device and config fields
 * into JSON, sanitize it, encode it as URL-safe Base64 and join it to a second part with
 * formatKey. Builder failures come back as an error description string rather than an exception.
 */
package com.telriren.android.config2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telriren.android.config.SdkConfig;
import com.telriren.android.core.config.AppContextHolder;
import com.telriren.android.core.config.PrefsStore;
import com.telriren.android.digest.DigestUtil;
import com.telriren.android.core.state.TimedToken;
import com.telriren.android.shell.codec.JsonSanitizer;
import com.telriren.android.shell.codec.ShellConfig;
import com.telriren.android.shell.common.BaseResolver;
import com.telriren.android.shell.common.HelperJNI;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONObject;

public class TokenManager {

  public static final String KEY_PREFIX = decodeString("", 103);
  public static final String SEPARATOR = decodeString("", 58);
  /**
   * CACHE_LOCK guards only cachedToken, while STORE_LOCK serializes reads, writes and removal of
   * the record under getCacheKey().
   */
  private static final Object CACHE_LOCK = new Object();
  private static final Object STORE_LOCK = new Object();
  private static TimedToken cachedToken = null;

  private static final java.util.HashSet recentIds = new java.util.HashSet();
  private static int retryCount = 0;

  public static String getCacheKey() {
    // The key comes from one of two KeyMigrator builders, depending on whether AppRuntime reports
    // a uid string.
    if (AppRuntime.getUidString() != null) {
      return KeyMigrator.withSignedAppInfo(decodeString("", 8));
    }
    return KeyMigrator.withAppIdentity(decodeString("", 7));
  }

  @Nullable
  public static TimedToken getCachedToken() {
    synchronized (CACHE_LOCK) {
      return cachedToken;
    }
  }

  @Nullable
  public static TimedToken loadToken(Context ctx) {
    synchronized (STORE_LOCK) {
      if (ExpiryPolicy.isAllowed(ctx)) {
        return null;
      }
      KeyMigrator.migrateStoredKey(ctx);
      String raw = ShellConfig.readValue(ctx, getCacheKey());
      if (TextUtils.isEmpty(raw) || !raw.contains(decodeString("", 124))) {
        return null;
      }
      // The record is read as a hex timestamp, a two-character separator, then the transformed
      // token. For example, "61a80" before the separator parses to 400000 ms.
      int split = raw.indexOf(decodeString("", 54));
      String tokenPart = ArrayChecks.transformString(raw.substring(split + 2));
      long ts = Long.parseLong(raw.substring(0, split), 16);
      return new TimedToken(tokenPart, ts);
    }
  }

  /**
   * Age is now minus the cached timestamp, checked against getValidityMillis. With the three-day
   * default of 259,200,000 ms, a token stamped at 1,000 is still fresh at 259,201,000 and stale
   * one millisecond later.
   */
  public static boolean isCacheFresh(Context ctx) {
    synchronized (CACHE_LOCK) {
      if (cachedToken == null || TextUtils.isEmpty(cachedToken.getToken())) {
        return false;
      }
      long validityMs = getValidityMillis(ctx);
      return System.currentTimeMillis() - cachedToken.getTimestamp() <= validityMs;
    }
  }

  @NonNull
  public static String buildEncryptedReport(Context ctx) {
    SdkConfig cfg = SdkConfig.getInstance();
    try {
      if (ctx == null) {
        ctx = AppContextHolder.getAppContext();
      }
      JSONObject root = new JSONObject();
      String model = BaseResolver.getDeviceModel();
      String osVer = BaseResolver.getDeviceBrand();
      root.put(decodeString("", 35), model);
      root.put(decodeString("", 90), osVer);
      long ts = System.currentTimeMillis();
      root.put(decodeString("", 89), ts);
      // loadToken takes STORE_LOCK, so this read waits on any concurrent store or removal. A
      // missing or empty token is still sent, as an empty string under a different field.
      TimedToken cached = loadToken(ctx);
      if (cached != null && !TextUtils.isEmpty(cached.getToken())) {
        root.put(decodeString("", 70), cached.getToken());
      } else {
        root.put(decodeString("", 50), "");
      }
      String partner = cfg.partner;
      root.put(decodeString("", 86), partner != null ? partner : "");
      root.put(decodeString("", 32), 1);
      root.put(decodeString("", 122), decodeString("", 39));
      // Base64 flag 11 is URL_SAFE | NO_WRAP | NO_PADDING, so the output has no '+', '/', '=' or
      // line breaks and can sit inside formatKey's joined string.
      String sanitized = JsonSanitizer.sanitize(root, cfg.sanitizeMode);
      String b64Payload = toBase64(sanitized.getBytes(StandardCharsets.UTF_8));
      // The device fingerprint is built from the same ts placed in the JSON, so both parts of the
      // result carry one timestamp.
      String fingerprint = com.telriren.android.shell.common.DeviceInfo2
              .buildDeviceFingerprint(ctx, ts);
      String signature = toBase64(fingerprint.getBytes(StandardCharsets.UTF_8));
      return formatKey(b64Payload, signature);
    } catch (Throwable t) {
      return BaseResolver.describeError(t).toString();
    }
  }

  @NonNull
  public static String signWithSessionKey(String payload) {
    SdkConfig cfg = SdkConfig.getInstance();
    // The suffix depends only on appKey and partner, so each preference key built from it is
    // stable for one configuration. A null partner is concatenated as the text "null".
    String material = cfg.appKey + decodeString("", 82) + cfg.partner;
    String sig = DigestUtil.md5Hex(material);
    return payload + decodeString("", 30) + sig;
  }

  @NonNull
  public static String buildEncryptedPayload(String token) {
    SdkConfig cfg = SdkConfig.getInstance();
    try {
      JSONObject root = new JSONObject();
      root.put(decodeString("", 38), 1);
      root.put(decodeString("", 73), decodeString("", 97));
      String partner = cfg.partner;
      root.put(decodeString("", 120), partner != null ? partner : "");
      String device = BaseResolver.getDeviceModel();
      String brand = BaseResolver.getDeviceBrand();
      // The model is left out when it is empty or equal to one decoded sentinel value. Brand and
      // channel are left out only when empty.
      if (!TextUtils.isEmpty(device) && !decodeString("", 126).equals(device)) {
        root.put(decodeString("", 84), device);
      }
      if (!TextUtils.isEmpty(brand)) {
        root.put(decodeString("", 122), brand);
      }
      String channel = cfg.channel != null ? cfg.channel : "";
      if (!TextUtils.isEmpty(channel)) {
        root.put(decodeString("", 24), channel);
      }
      root.put(decodeString("", 85), System.currentTimeMillis());
      String payload = JsonSanitizer.sanitize(root, cfg.sanitizeMode);
      String head = toBase64(payload.getBytes(StandardCharsets.UTF_8));
      return formatKey(head, token);
    } catch (Throwable t) {
      return BaseResolver.describeError(t).toString();
    }
  }

  // Decodes a hex-encoded string with a running XOR keyed by the salt.
  private static String decodeString(String encoded, int salt) {
    try {
      // Each output byte comes from two hex characters, so an odd trailing character is ignored.
      int n = encoded.length() / 2;
      char[] h = encoded.toCharArray();
      byte[] b = new byte[n];
      for (int i = 0; i < n; ++i) {
        int idx = i * 2;
        int hi = "".indexOf(h[idx]) << 4;
        int lo = "".indexOf(h[idx + 1]);
        b[i] = (byte) (hi | lo);
      }
      byte key = (byte) (salt ^ 83);
      // The first byte is unmasked with a fixed constant. Each later byte is XORed with the
      // previous decoded byte and the salt-derived key, so one wrong byte corrupts all bytes after
      // it.
      byte state = (byte) (b[0] ^ 118);
      b[0] = state;
      for (int i = 1; i < n; ++i) {
        state = (byte) (state ^ b[i] ^ key);
        b[i] = state;
      }
      return new String(b, "");
    } catch (Exception e) {
      return "";
    }
  }

  // Asks the native helper for an id not handed out recently; after 20 repeats the duplicate is accepted.
  // When the helper gives no id, the caller's own id stands.
  public static String nextUniqueId(String available, int batchSize) {
    if (TextUtils.isEmpty(available)) {
      return available;
    }
    // The duplicate-tracking set is cleared after 1000 entries, and the retry budget is reset with
    // it.
    if (recentIds.size() >= 1000) {
      recentIds.clear();
      retryCount = 0;
    }
    Object o = HelperJNI.o0o0Oo0(47, new Object[] {});
    if (o != null) {
      String candidate = (String) o;
      if (recentIds.add(candidate)) {
        return candidate;
      }
      // Recursion depth is bounded by retryCount. The counter is not reset when a retry yields a
      // new id, so the 20 retries are shared across calls until a duplicate is accepted or the set
      // is cleared.
      if (retryCount < 20) {
        ++retryCount;
        return nextUniqueId(available, batchSize);
      }
      retryCount = 0;
      return candidate;
    }
    return available;
  }

  public static void clearCache() {
    synchronized (CACHE_LOCK) {
      cachedToken = null;
    }
  }

  private static String formatKey(String head, String tail) {
    return decodeString("", 25) + head + decodeString("", 46) + tail;
  }

  /**
   * A null context makes this a no-op. The timestamp is written as lowercase hex, so 255 is stored
   * as "ff".
   */
  public static void saveToken(Context ctx, String token, long ts) {
    if (ctx == null) {
      return;
    }
    String key = signWithSessionKey(decodeString("", 103));
    String tsHex = Long.toHexString(ts);
    String value =
        String.format(
            Locale.US,
            decodeString("", 92),
            tsHex,
            ArrayChecks.transformString(token));
    PrefsStore.putStringValue(ctx, key, value);
  }

  private static String toBase64(byte[] bytes) {
    return Base64.encodeToString(bytes, 11);
  }

  public static void saveTimestamp(Context ctx, long seconds) {
    String key = signWithSessionKey(decodeString("", 21));
    // Callers pass seconds and the value is stored in milliseconds, so 3600 becomes 3,600,000.
    long millis = seconds * 1000L;
    PrefsStore.putLongValue(ctx, key, millis);
  }

  public static void storeEncodedToken(Context ctx, String token, long expiryTs) {
    synchronized (STORE_LOCK) {
      String encodedToken = ArrayChecks.transformString(token);
      // The stored timestamp is ten minutes (600,000 ms) before expiryTs. For example, an expiryTs
      // of 1,000,000 is written as hex "61a80" (400,000).
      long firstTs = expiryTs - 600000L;
      String record =
          String.format(
              Locale.US,
              decodeString("", 79),
              Long.toHexString(firstTs),
              encodedToken);
      PrefsStore.putStringValue(ctx, getCacheKey(), record);
    }
  }

  public static void cacheToken(String token, long epochMs, boolean fromServer) {
    synchronized (CACHE_LOCK) {
      long epoch = epochMs;
      // Server-supplied times are moved back ten minutes, so isCacheFresh treats the token as
      // older and expires it that much sooner. An epochMs of 1,000,000 is stored as 400,000.
      if (fromServer) {
        epoch -= 600000L;
      }
      cachedToken = new TimedToken(token, epoch);
    }
  }

  @Nullable
  public static String getRecentToken(Context ctx) {
    if (ctx == null) {
      return null;
    }
    String key = signWithSessionKey(decodeString("", 90));
    String data = PrefsStore.getStringValue(ctx, key, null);
    if (TextUtils.isEmpty(data) || !data.contains(decodeString("", 77))) {
      return null;
    }
    int split = data.indexOf(decodeString("", 93));
    String tokenPart = ArrayChecks.transformString(data.substring(split + 2));
    long ts = Long.parseLong(data.substring(0, split), 16);
    // Tokens older than three days (259,200,000 ms) are dropped regardless of the configured
    // validity.
    long maxAge = 259200000L;
    long diff = System.currentTimeMillis() - ts;
    if (diff > maxAge) {
      return null;
    }
    return tokenPart;
  }

  public static boolean hasFreshToken(Context ctx) {
    // loadToken takes STORE_LOCK again, and this works because Java monitors are reentrant for the
    // same thread.
    synchronized (STORE_LOCK) {
      TimedToken tt = loadToken(ctx);
      if (tt == null) {
        return false;
      }
      long ts = tt.getTimestamp();
      long validity = getValidityMillis(ctx);
      return System.currentTimeMillis() - ts <= validity;
    }
  }

  public static void removeStoredToken(Context ctx) {
    synchronized (STORE_LOCK) {
      PrefsStore.remove2(ctx, getCacheKey());
    }
  }

  private static long getValidityMillis(Context ctx) {
    String key = signWithSessionKey(decodeString("", 115));
    // When no validity value has been stored, three days in milliseconds is used.
    return PrefsStore.getLongValue(ctx, key, 259200000L);
  }
}

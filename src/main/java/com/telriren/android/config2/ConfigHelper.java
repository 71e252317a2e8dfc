/*
 * Copies the settings of a TDOption into a SdkConfig. When the option leaves partner code or app
 * name empty, it falls back to app metadata. It clamps the black-box size and HTTP timeout to
 * minimums, maps the collect level to retryCount, resolves the partner endpoint, and unpacks the
 * option's bitmask into boolean flags. Several steps read fields written earlier, so the order
 * inside applyOption matters. checkOrThrow validates a required value separately, and extractGroup
 * pulls the first capture group out of a string.
 */
package com.telriren.android.config2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.telriren.android.config.SdkConfig;
import com.telriren.android.core.config.AppContextHolder;
import com.telriren.android.core.util.TextHelper;
import com.telriren.android.shell.FMAgent;
import com.telriren.android.shell.TDOption;
import com.telriren.android.shell.common.DeviceInfo2;
import com.telriren.android.shell.common.ResultResolver;
import com.telriren.android.shell.common.StatusResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigHelper {

    /**
     * Returns capture group 1 of the first match; null input, no match, or any Throwable thrown
     * while compiling or matching all yield null.
     */
    @Nullable
    public static String extractGroup(String input) {
        if (input == null) return null;
        Pattern pattern = null;
        try {
            pattern = Pattern.compile(decodeString("", 58));
            Matcher matcher = pattern.matcher(input);
            if (matcher.find()) {
                return matcher.group(1);
            }
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Yields null for an empty version and an empty string (not null) for an unrecognised one, so
     * callers can tell "no country" from "unknown country"; otherwise a host plus suffix.
     */
    @Nullable
    private static String buildEndpoint(String version) {

        if (TextUtils.isEmpty(version)) {
            return null;
        }
        String host;
        if (version.equals(decodeString("", 12))) {
            host = decodeString("", 67);
        } else if (version.equals(decodeString("", 114))) {
            host = decodeString("", 75);
        } else if (version.equals(decodeString("", 21))) {
            host = decodeString("", 104);
        } else if (version.equals(decodeString("", 28))) {
            host = decodeString("", 95);
        } else if (version.equals(decodeString("", 2))) {
            host = decodeString("", 23);
        } else {
            return "";
        }

        // The suffix is added only to a non-empty host; instance mode 1 picks one suffix and every
        // other mode the other.
        if (!TextUtils.isEmpty(host)) {
            if (SdkConfig.getInstanceMode() == 1) {
                host += decodeString("", 76);
            } else {
                host += decodeString("", 24);
            }
        }

        return host;
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from index.
    private static String decodeString(String encoded, int index) {
        try {
            // Two hex characters make one byte, so a trailing odd character is ignored.
            int len = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[len];
            for (int j = 0; j < len; j++) {
                // Each nibble is the character's position in the alphabet string, so the high
                // nibble is shifted left 4 and OR-ed with the low one.
                int high = "".indexOf(chars[j * 2]) << 4;
                int low = "".indexOf(chars[j * 2 + 1]);
                bytes[j] = (byte) (high | low);
            }
            // The key depends only on index, e.g. index 12 gives 12 ^ 0x5D = 0x51.
            byte key = (byte) (index ^ 0x5D);
            byte prev = (byte) (bytes[0] ^ 0x70);
            bytes[0] = prev;
            for (int i = 1; i < len; i++) {
                // Each output byte is the previous output byte XOR this input byte XOR the key, so
                // byte i can only be recovered after all bytes before it.
                prev = (byte) (prev ^ bytes[i] ^ key);
                bytes[i] = prev;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Only when label equals one decoded constant is a second decoded string passed to
     * TextHelper.decodeText; the result is discarded.
     */
    private static void checkPlatform(SdkConfig config) {
        if (decodeString("", 79).equals(config.label)) {
            TextHelper.decodeText(decodeString("", 47));
        }
    }

    /**
     * An enterprise URL takes precedence over everything; otherwise partner starts from the
     * version-based endpoint and may be replaced by label, path or tag rules below.
     */
    private static void resolveDomain(SdkConfig config) {

        if (!TextUtils.isEmpty(config.enterpriseUrl)) {
            config.partner = config.enterpriseUrl;
            return;
        }

        // The result may be null or empty; the branches below either keep it or overwrite it.
        config.partner = ConfigHelper.buildEndpoint(config.version);

        // For this label, a non-empty path becomes path plus a fixed suffix, and an empty path
        // keeps the version-based endpoint.
        if (decodeString("", 86).equals(config.label)) {
            if (TextUtils.isEmpty(config.path)) {
                return;
            }
            config.partner = config.path + decodeString("", 84);
        } else if (TextUtils.isEmpty(config.path)) {
            // With no path, two specific tags each select a fixed endpoint; any other tag keeps
            // the version-based one.
            if (decodeString("", 8).equals(config.tag)) {
                config.partner = decodeString("", 64);
            } else {
                if (!decodeString("", 16).equals(config.tag)) {
                    return;
                }
                config.partner = decodeString("", 80);
            }
        } else {
            // A path containing the decoded marker gets one suffix and any other path gets a
            // different one.
            if (config.path.contains(decodeString("", 3))) {
                config.partner = config.path + decodeString("", 58);
            } else {
                config.partner = config.path + decodeString("", 82);
            }
        }

    }

    public static void applyOption(TDOption option, SdkConfig config) {
        // label must be set before checkPlatform, which reads it.
        config.label = option.getPlatform();
        checkPlatform(config);
        config.partnerCode = option.getPartnerCode();
        config.host = option.getAppName();
        // An empty partner code or app name falls back to values read from the application's
        // metadata.
        if (TextUtils.isEmpty(config.partnerCode)) {
            config.partnerCode = DeviceInfo2.readMetaDataValue(AppContextHolder.getAppContext());
        }
        if (TextUtils.isEmpty(config.host)) {
            config.host = DeviceInfo2.readAlternateMetaDataValue(AppContextHolder.getAppContext());
        }
        config.tag = option.getEnvironment();
        config.intervalMillis = option.getWaitTime();
        // The size is at least 5120: 1000 becomes 5120, while 8000 stays 8000.
        config.blackBoxMaxSize = Math.max(option.getBlackBoxMaxSize(), 5120);
        config.path = option.getDomain();
        config.version = option.getCountry();
        config.scheme = option.getCustomProcessName();
        config.enterpriseUrl = option.getEnterpriseUrl();
        config.customFilePath = option.getCustomFilePath();
        config.userAgent = option.getApkSignedSHA256();
        config.token = option.getApplicationIdSHA256();
        String collectLevel = option.getCollectLevel();
        // A collect level matching none of the three constants leaves retryCount at whatever the
        // config already held.
        if (decodeString("", 75).equals(collectLevel)) {
            config.retryCount = 0;
        } else if (decodeString("", 55).equals(collectLevel)) {
            config.retryCount = 1;
        } else if (decodeString("", 70).equals(collectLevel)) {
            config.retryCount = 2;
        }
        // The timeout is at least 2000 ms, so 500 becomes 2000.
        config.timeoutMillis = Math.max(option.getHttpTimeout(), 2000);
        config.extra = option.getTDChannel();
        config.channel = option.getAppKey();
        config.secret = option.getCustomMessage();
        // Runs only after enterpriseUrl, path, version and tag are assigned, since endpoint
        // resolution reads all four.
        ConfigHelper.resolveDomain(config);

        int flag2 = option.getMask();
        // Each flag tests one bit of the mask; for example 0x22 sets enabled (0x2) and active
        // (0x20) and leaves every other flag false.
        config.enabled = (flag2 & 0x2) != 0;
        config.reportEnabled = (flag2 & 0x8) != 0;
        config.debugMode = (flag2 & 0x10) != 0;
        config.active = (flag2 & 0x20) != 0;
        config.sslVerify = (flag2 & 0x100) != 0;
        config.compress = (flag2 & 0x1) != 0;
        config.keepAlive = (flag2 & 0x200) != 0;
        config.testMode = (flag2 & 0x1000) != 0;
        config.initialized = (flag2 & 0x4000) != 0;
        config.retry = (flag2 & 0x40) != 0;
        config.offline = (flag2 & 0x800) != 0;
        config.verbose = (flag2 & 0x2000) != 0;
        config.logEnabled = (flag2 & 0x8000) != 0;
        config.autoStart = (flag2 & 0x10000) != 0;
        config.upload = (flag2 & 0x20000) != 0;
        config.strict = (flag2 & 0x40000) != 0;
        config.secure = (flag2 & 0x80000) != 0;
        config.batch = (flag2 & 0x100000) != 0;
        // These overrides come after the mask is unpacked, so for this label and version they
        // clear initialized, prefetch or logEnabled even when the mask bit was set.
        if (decodeString("", 91).equals(config.label) && !TextUtils.isEmpty(config.version)) {
            if (decodeString("", 105).equals(config.version)) {
                config.initialized = false;
                config.prefetch = false;
            } else {
                if (decodeString("", 65).equals(config.version) || decodeString("", 20).equals(config.version)
                        || decodeString("", 23).equals(config.version) || decodeString("", 119).equals(config.version)) {
                    config.logEnabled = false;
                }
            }
        }
    }

    /**
     * A non-empty value returns true. A missing value returns false in a non-debuggable app. In a
     * debuggable app, the registered callback is first notified if the message resolves to a
     * status, and IllegalArgumentException is then always thrown.
     */
    public static boolean checkOrThrow(Context ctx, Object value, String message) {
        if (!isEmptyValue(value)) {
            return true;
        }
        if (AppRuntime.isDebuggable(ctx)) {
            if (FMAgent.mFMGetBlackBoxCodeCallback != null) {
                StatusResult statusResult = new ResultResolver().resolveFirstType(message);
                if (statusResult != null) {
                    FMAgent.mFMGetBlackBoxCodeCallback.onResult(statusResult.code, statusResult.message);
                }
            }
            throw new IllegalArgumentException(message);
        }
        return false;
    }

    /**
     * Only null or an empty String counts as empty; any other non-null object passes.
     */
    private static boolean isEmptyValue(Object value) {
        if (value == null) return true;
        return value instanceof String && TextUtils.isEmpty((String) value);
    }
}

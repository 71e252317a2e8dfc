/*
 * Runs one initialization pass for a FingerprintManager. It marks the owner as refreshing and
 * records a start stage, then prepares the Initializer and chooses a domain. It then stores the
 * app context, option and state on the owner, commits and records the finish, and starts native
 * setup. Success and failure both count down the owner's collect latch when it exists, and finally
 * always clears the refreshing flag.
 */
package com.telriren.android.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.telriren.android.config.SdkConfig;
import com.telriren.android.core.config.AppContextHolder;
import com.telriren.android.core.config.SdkFlags;
import com.telriren.android.core.init.Initializer;
import com.telriren.android.shell.TDOption;
import com.telriren.android.shell.common.BaseResolver;

class InitTask2 implements Runnable {
    final FingerprintManager owner;
    final Initializer initializer;
    final TDOption option;
    final SdkConfig config;

    public InitTask2(FingerprintManager owner, Initializer initializer, TDOption option, SdkConfig config) {
        this.owner = owner;
        this.initializer = initializer;
        this.option = option;
        this.config = config;
    }

    // Decodes an encoded string constant.
    private static String decode(String s, int seed) {
        try {
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int n = 0; n < length; n++) {
                int pos = n * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[n] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // Same two-characters-per-byte and chained-XOR scheme as the other decode helpers, but
            // with this class's own seed mask and first-byte constant.
            byte key = (byte) (seed ^ 0x11);
            byte value = (byte) (bytes[0] ^ 0x47);
            bytes[0] = value;
            for (int n = 1; n < length; n++) {
                value = (byte) (value ^ bytes[n] ^ key);
                bytes[n] = value;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void run() {
        try {
            FingerprintManager.setRefreshing(owner, true);
            // elapsedRealtime counts from boot and is not affected by wall-clock changes, so later
            // interval checks stay consistent.
            FingerprintManager.setLastRefreshTime(owner, SystemClock.elapsedRealtime());
            BaseResolver.record(BaseResolver.Stage.START);
            initializer.prepare();
            // A non-empty option domain wins; if option.getDomain() is null or empty,
            // config.partner is used instead.
            String domain = TextUtils.isEmpty(option.getDomain()) ? config.partner : option.getDomain();
            // The host is set only when the config label matches a decoded constant; otherwise the
            // owner's host is left as it was.
            if (config.label.equals(decode("", 15))) {
                FingerprintManager.setHost(owner, domain);
            }
            FingerprintManager.setAppContext(owner, AppContextHolder.getAppContext());
            owner.option = option;
            owner.state = decode("", 18);
            BaseResolver.commit();
            BaseResolver.record(BaseResolver.Stage.FINISH, decode("", 23));
            FingerprintManager.initNativeFor(owner, AppContextHolder.getAppContext());
            SdkFlags.touchValue(decode("", 62));
            // Any thread awaiting this latch is released once setup finishes; with no latch, the
            // step is skipped.
            if (FingerprintManager.getCollectLatch(owner) != null) {
                FingerprintManager.getCollectLatch(owner).countDown();
            }
        } catch (Throwable t) {
            // When a top stack frame exists, its line number is appended after a decoded
            // separator; a null message then appears as "null" in the text.
            if (t.getStackTrace().length > 0 && t.getStackTrace()[0] != null) {
                BaseResolver.record(BaseResolver.Stage.ERROR, t.getMessage() + decode("", 61) + t.getStackTrace()[0].getLineNumber());
            } else {
                BaseResolver.record(BaseResolver.Stage.ERROR, t.getMessage());
            }
            // The latch is also released on failure, so a waiter is not blocked forever by a
            // failed initialization.
            if (FingerprintManager.getCollectLatch(owner) != null) {
                FingerprintManager.getCollectLatch(owner).countDown();
            }
        } finally {
            FingerprintManager.setRefreshing(owner, false);
        }
    }
}

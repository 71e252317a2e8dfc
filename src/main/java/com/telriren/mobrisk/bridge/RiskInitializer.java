/*
 * Starts and configures a class loaded by name at runtime, using static reflective calls. Any
 * failure is logged as a warning with the exception text instead of being propagated.
 */
package com.telriren.mobrisk.bridge;

import com.telriren.mobrisk.TDRiskOption;
import com.telriren.mobrisk.util.DebugLogger;
import com.telriren.mobrisk.util.ArgumentTypes;
import com.telriren.mobrisk.util.ReflectionHelper;

public class RiskInitializer {
    // Decodes character pairs into bytes, then undoes a running XOR keyed by seed.
    private static String decode(String encoded, int seed) {
        try {
            int len = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                data[i] = (byte) (("".indexOf(chars[2 * i]) << 4) | "".indexOf(chars[2 * i + 1]) & 0xFF);
            }

            // seed ^ 0x3d is mixed into every byte after the first, together with the previous
            // decoded byte.
            byte stage = (byte) (seed ^ 0x3d);
            byte cur = (byte) ((13 ^ data[0]) & 0xFF);
            data[0] = cur;
            for (int i = 1; i < len; i++) {
                cur = (byte) ((cur ^ data[i] ^ stage) & 0xFF);
                data[i] = cur;
            }
            return new String(data, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static void start() {
        try {
            ReflectionHelper.invoke(decode("", 61), null, decode("", 117));
        } catch (Throwable e) {
            DebugLogger.logWarning(decode("", 49) + e.toString());
        }
    }

    public static void configure(TDRiskOption options) {
        try {
            Class<?> tdClass = Class.forName(decode("", 117));
            // The Boolean.FALSE call runs before the call that carries the partner code and
            // country. If it throws, the second call is skipped and only the warning is logged.
            ReflectionHelper.invoke(tdClass, null, decode("", 120), Boolean.FALSE);
            // A null options object throws here, inside the try, so it ends up only as a logged
            // warning.
            ReflectionHelper.invoke(tdClass, null, decode("", 75), ArgumentTypes.signature(), options.getPartnerCode(),
                    options.getCountry());
        } catch (Throwable e) {
            DebugLogger.logWarning(decode("", 8) + e.toString());
        }
    }
}

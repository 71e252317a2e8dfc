/*
 * Scans the Slot-annotated fields of a ResultBridge by reflection and reports certain values
 * through HelperJNI.o0o0Oo0 with code 36. A value is reported when it is marked ok and valid but
 * either the version does not match a constant or its slot is not in the allowed set. That set
 * depends on retryCount, which ConfigHelper.applyOption derives from the collect level. The scan
 * is bracketed by calls with codes 35 and 83. Slots 42 and 51 are read specially, and having both
 * present triggers one extra report.
 */
package com.telriren.android.config2;

import com.telriren.android.config.SdkConfig;
import com.telriren.android.core.Slot;
import com.telriren.android.core.state.ResultBridge;
import com.telriren.android.shell.common.HelperJNI;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class FieldChecker {
    public static final String tagName = decodeString("", 37);
    public static final String keyName = decodeString("", 12);
    private static final List allowedFlagsDefault = Arrays.asList(new Integer[]{});
    private static final List allowedFlagsExtended = Arrays.asList(new Integer[]{});

    // Decodes a hex string whose bytes are XOR-chained with a key derived from index.
    private static String decodeString(String encoded, int index) {
        try {
            int len = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[len];
            for (int j = 0; j < len; j++) {
                int high = "".indexOf(chars[j * 2]) << 4;
                int low = "".indexOf(chars[j * 2 + 1]);
                bytes[j] = (byte) (high | low);
            }
            // The key and first-byte constants differ from ConfigHelper's decoder, so strings
            // encoded for one cannot be decoded by the other.
            byte key = (byte) (index ^ 0x4E);
            byte prev = (byte) (bytes[0] ^ 0x3C);
            bytes[0] = prev;
            for (int i = 1; i < len; i++) {
                prev = (byte) (prev ^ bytes[i] ^ key);
                bytes[i] = prev;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static void checkFields(ResultBridge bridge, String version) throws IllegalAccessException {
        HashSet allowedSet = new HashSet<>();
        List appliedFlags;
        // When retryCount is 1, the allowed set is the union of both lists; otherwise it holds
        // only the default list.
        if (SdkConfig.getInstance().retryCount == 1) {
            allowedSet.addAll(allowedFlagsDefault);
            appliedFlags = allowedFlagsExtended;
        } else {
            appliedFlags = allowedFlagsDefault;
        }
        allowedSet.addAll(appliedFlags);
        HelperJNI.o0o0Oo0(35, new Object[]{});
        boolean versionMatches = decodeString("", 14).equals(version);
        Object retryFlag = null;
        long sessionId = 0L;
        long retryMode = 0L;
        for (Field f : bridge.getClass().getDeclaredFields()) {
            if (f.isAnnotationPresent(Slot.class)) {
                f.setAccessible(true);
                Slot slot = f.getAnnotation(Slot.class);
                // A missing annotation counts as slot 0, and negative slots are skipped entirely.
                int slotIndex = slot != null ? slot.value() : 0;
                if (slotIndex >= 0) {
                    ResultBridge.ResultValue resultValue = (ResultBridge.ResultValue)
                            f.get(bridge);
                    if (resultValue != null) {
                        ResultBridge.ResultValue copyValue = ResultBridge.ResultValue.copyWithValue(resultValue);
                        // A Long in slot 51 is only recorded; continue skips the validity and
                        // allowed-slot checks for it.
                        if (slotIndex == 51) {
                            Object raw = copyValue.value;
                            if ((raw instanceof Long)) {
                                retryMode = ((Long) raw).longValue();
                                retryFlag = copyValue.value;
                                continue;
                            }
                        }
                        // A Long in slot 42 is recorded as sessionId but still goes through the
                        // checks below.
                        if (slotIndex == 42) {
                            Object raw = copyValue.value;
                            if ((raw instanceof Long)) {
                                sessionId = ((Long) raw).longValue();
                            }
                        }
                        if (isInvalidValue(copyValue.value)) {
                            continue;
                        }
                        // Only ok values are reported, whether because of a version mismatch or
                        // because the slot is outside the allowed set.
                        if (copyValue.ok) {
                            if (!versionMatches) {
                                HelperJNI.o0o0Oo0(36, new Object[]{});
                            } else if (!allowedSet.contains(Integer.valueOf(slotIndex))) {
                                HelperJNI.o0o0Oo0(36, new Object[]{});
                            }
                        }
                    }
                }
            }
        }
        // Both a non-zero slot 42 value and a Long in slot 51 lead to one extra report after the
        // loop.
        if (sessionId != 0L && retryFlag != null) {
            HelperJNI.o0o0Oo0(36, new Object[]{});
        }
        // The closing call is skipped if field access throws IllegalAccessException, which
        // propagates to the caller.
        HelperJNI.o0o0Oo0(83, new Object[]{});
    }

    /**
     * A value is invalid when it is null, an empty string, or equal to either of two decoded
     * constants.
     */
    private static boolean isInvalidValue(Object value) {
        return (value == null) || ("".equals(value)) ||
                decodeString("", 58).equals(value) ||
                decodeString("", 72).equals(value);
    }
}

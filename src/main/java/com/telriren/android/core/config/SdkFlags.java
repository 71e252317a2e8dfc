/*
 * Holds three process-wide boolean flags that start as false. enableAll sets all three to true
 * together, and no method in this class sets them back to false. The fields are public, so other
 * code can read or change each one directly. decodeString uses the same scheme as the other
 * classes, here with keyByte = key ^ 8 and the first byte XORed with 33.
 */
package com.telriren.android.core.config;

/**
 * Runtime feature toggles shared between components.
 */
public class SdkFlags {
    
    /**
     * Computed once during class initialization, before the static block runs.
     */
    private static final String BLANK = decodeString("", 8);

    public static boolean hookEnabled;
    public static boolean checkEnabled;

    public static boolean sdkReady;

    static {
        // Restates the Java defaults, so the flags are false until enableAll or a direct write.
        hookEnabled = false;
        checkEnabled = false;
        sdkReady = false;
    }

    
    
    private static String decodeString(final String data, final int key) 
    {
        try 
        {
            final int len = data.length() / 2;
            final char[] chars = data.toCharArray();
            final byte[] result = new byte[len];
            
            // 先解析十六进制
            for (int i = 0; i < len; i++) {
                int high = "".indexOf(chars[i * 2]) << 4;
                int low = "".indexOf(chars[i * 2 + 1]);
                result[i] = (byte) (high | low);
            }
            
            // 解密
            byte keyByte = (byte) (key ^ 8);
            result[0] = (byte) (result[0] ^ 33);
            
            for (int i = 1; i < len; i++) {
                result[i] = (byte) (result[i] ^ result[i-1] ^ keyByte);
            }
            
            return new String(result, "");
        } catch (Exception e) {
            return "";
        }
    }

    
    /**
     * Sets all three flags in a single call, with no lock around the writes.
     */
    public static void enableAll()
    {
        SdkFlags.hookEnabled = true;
        SdkFlags.checkEnabled = true;
        SdkFlags.sdkReady = true;
    }

    // Only decodes a constant; the argument and the result are not used.
    public static void touchName(final String value) {
        decodeString("", 22);
    }


    // Only decodes a constant; the argument and the result are not used.
    public static void touchValue(final String value) {
        decodeString("", 100);
    }
}

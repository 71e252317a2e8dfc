/*
 * Holds one flat set of public, mutable SDK settings with built-in defaults, shared through two
 * lazily created instances. getInstance builds both objects on its first call, each under its own
 * lock, then returns the one picked by instanceMode. usePrimaryInstance sets the mode to 1 and
 * useSecondaryInstance sets it back to 0, which is also the starting mode. Callers get the shared
 * object itself, so a field written by one caller is seen by every caller holding that instance.
 */
package com.telriren.android.config;

public class SdkConfig {
    private static volatile SdkConfig primaryInstance = null;
    /**
     * 0 selects secondaryInstance and 1 selects primaryInstance; this class assigns no other
     * value.
     */
    private static volatile int instanceMode = 0;
    private static final Object secondaryLock = new Object();
    private static volatile SdkConfig secondaryInstance = null;
    private static final Object primaryLock = new Object();
    /**
     * Computed through decode with key 39 each time an instance is constructed.
     */
    public String label = decode("", 39);
    /**
     * The StringConstants *Name fields are all null, so tag, endpoint, region, path, host, scheme
     * and channel start out null.
     */
    public String tag = StringConstants.tagName;
    public int intervalMillis = 1000;
    public String endpoint = StringConstants.endpointName;
    public String region = StringConstants.regionName;
    public boolean enabled = true;
    public boolean reportEnabled = true;
    public boolean debugMode = false;
    public int maxCount = Integer.MAX_VALUE;
    public String path = StringConstants.pathName;
    public String host = StringConstants.hostName;
    public boolean sslVerify = true;
    public boolean compress = true;
    public boolean keepAlive = true;
    public boolean testMode = false;
    public boolean active = true;
    public String proxyHost = null;
    public String scheme = StringConstants.schemeName;
    public boolean retry = true;
    public boolean offline = false;
    public int timeoutMillis = 15000;
    public String userAgent = "";
    public String token = "";
    public boolean verbose = false;
    public int retryCount = 0;
    public String channel = StringConstants.channelName;
    public String appId = "";
    public String secret = "";
    public String version = "";
    public String partner = "";
    public String extra = "";
    public boolean silent = false;
    public boolean logEnabled = true;
    public boolean autoStart = true;
    public boolean upload = true;
    public boolean strict = false;
    public boolean secure = true;
    public boolean batch = true;
    public boolean prefetch = true;

    // Turns pairs of digits into bytes, then undoes a rolling XOR keyed by magicNum.
    private static String decode(String encodedHex, int magicNum) {
        try {
            String magicDigits = "";
            int length = encodedHex.length();
            // Two characters make one byte, and a trailing odd character is dropped.
            int byteLength = length / 2;
            char[] hexChars = encodedHex.toCharArray();
            byte[] resultBytes = new byte[byteLength];
            for (int i = 0; i < byteLength; i++) {
                int hexIndex = i * 2;
                int index = magicDigits.indexOf(hexChars[hexIndex]);
                // A character absent from magicDigits gives index -1, which sets every bit of the
                // part it feeds.
                byte high = (byte) (index << 4);
                index = magicDigits.indexOf(hexChars[hexIndex + 1]);
                byte val = (byte) (index);
                resultBytes[i] = (byte) (high | val);
            }
            // With fewer than two input characters the array is empty, this read throws, and the
            // catch returns an empty string.
            byte prevByte = resultBytes[0];
            prevByte = (byte) (prevByte ^ 0x14);
            resultBytes[0] = prevByte;
            // For magicNum 39 (0x27) the modifier is 0x27 ^ 0x30 = 0x17.
            byte modifier = (byte) (magicNum ^ 0x30);
            for (int j = 1; j < byteLength; j++) {
                byte curByte = resultBytes[j];
                byte tempByte = prevByte;
                // Each byte is XORed with the already decoded byte before it, so the bytes must be
                // handled in order from index 1.
                tempByte = (byte) (tempByte ^ curByte);
                tempByte = (byte) (tempByte ^ modifier);
                resultBytes[j] = tempByte;
                prevByte = tempByte;
            }
            return new String(resultBytes, magicDigits);
        } catch (Exception e) {
            return "";
        }
    }

    public static void useSecondaryInstance(){
        instanceMode = 0;
    }

    public static int getInstanceMode() {
        return instanceMode;
    }

    public static SdkConfig getInstance() {
        // The volatile field lets this unlocked check skip the lock once the object exists, and
        // the check inside the lock keeps two threads from both constructing one.
        if (secondaryInstance == null) {
            synchronized (secondaryLock) {
                if (secondaryInstance == null) {
                    secondaryInstance = new SdkConfig();
                }
            }
        }
        // After any call both instances exist, whatever the mode.
        if (primaryInstance == null) {
            synchronized (primaryLock) {
                if (primaryInstance == null) {
                    primaryInstance = new SdkConfig();
                }
            }
        }

        // The mode is read after creation, so a later switch takes effect on the next call.
        if (instanceMode == 1) {
            return primaryInstance;
        }
        return secondaryInstance;
    }

    public static void usePrimaryInstance(){
        instanceMode = 1;
    }
}

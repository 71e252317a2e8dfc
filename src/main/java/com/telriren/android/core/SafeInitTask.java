/*
 * Runnable that calls FingerprintManager.runInit for its owner; if runInit throws an Exception, it
 * stores a decoded state string on the owner and does not rethrow.
 */
package com.telriren.android.core;

class SafeInitTask implements Runnable {
    final FingerprintManager owner;

    public SafeInitTask(FingerprintManager owner) {
        this.owner = owner;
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
            // Uses this class's own seed mask and first-byte constant, so the same input decodes
            // differently here than in the other helpers.
            byte key = (byte) (seed ^ 0x76);
            byte value = (byte) (bytes[0] ^ 0x71);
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
            FingerprintManager.runInit(owner);
        } catch (Exception e) {
            owner.state = decode("", 67);
        }
    }
}

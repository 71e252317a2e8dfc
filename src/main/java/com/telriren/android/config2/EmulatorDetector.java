package com.telriren.android.config2;

import android.os.Build;

public class EmulatorDetector {

  // Decodes a hex-encoded string whose bytes are XOR-chained with a key.
  private static String decodeString(String encoded, int key) {
    try {
      int len = encoded.length() / 2;
      char[] chars = encoded.toCharArray();
      byte[] bytes = new byte[len];
      for (int i = 0; i < len; i++) {
        bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
      }
      byte k = (byte) (key ^ 0x3e);
      byte prev = (byte) (bytes[0] ^ 0x32);
      bytes[0] = prev;
      for (int i = 1; i < len; i++) { prev = (byte) (prev ^ bytes[i] ^ k); bytes[i] = prev; }
      return new String(bytes, "");
    } catch (Exception e) {
      return "";
    }
  }

  private static final String marker = decodeString("", 87);

  public static boolean isEmulator() {
    String product = Build.PRODUCT;
    String device = Build.DEVICE;
    return decodeString("", 110).equals(product) || decodeString("", 74).equals(device);
  }
}

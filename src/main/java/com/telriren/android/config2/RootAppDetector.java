package com.telriren.android.config2;

import android.content.pm.PackageManager;

public class RootAppDetector {

  // Decodes a hex-encoded string whose bytes are XOR-chained with a key.
  private static String decodeString(String encoded, int key) {
    try {
      int len = encoded.length() / 2;
      char[] chars = encoded.toCharArray();
      byte[] bytes = new byte[len];
      for (int i = 0; i < len; i++) {
        bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
      }
      byte k = (byte) (key ^ 0x10);
      byte prev = (byte) (bytes[0] ^ 0x77);
      bytes[0] = prev;
      for (int i = 1; i < len; i++) { prev = (byte) (prev ^ bytes[i] ^ k); bytes[i] = prev; }
      return new String(bytes, "");
    } catch (Exception e) {
      return "";
    }
  }

  private static final String suPath = decodeString("", 106);
  private static final String magiskPath = decodeString("", 36);
  private static final String busyboxPath = decodeString("", 103);
  private static final String binPath = decodeString("", 53);
  private static final String xposedPath = decodeString("", 105);
  private static final String[] rootPackages = new String[]{
      decodeString("", 32),
      decodeString("", 112),
      decodeString("", 19),
      decodeString("", 32),
      decodeString("", 122)};

  public static boolean hasRootPackages(PackageManager pm) {
    int count = 0;
    for (int i = 0; i < rootPackages.length; i++) {
      if (PackageInfoLookup.getPackageInfo(pm, rootPackages[i]) != null) {
        count++;
      }
    }
    return count >= 3;
  }
}

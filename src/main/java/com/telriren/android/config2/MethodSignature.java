package com.telriren.android.config2;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class MethodSignature {

  // Decodes a hex-encoded string whose bytes are XOR-chained with a key.
  private static String decodeString(String encoded, int key) {
    try {
      int len = encoded.length() / 2;
      char[] chars = encoded.toCharArray();
      byte[] bytes = new byte[len];
      for (int i = 0; i < len; i++) {
        bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
      }
      byte k = (byte) (key ^ 0x75);
      byte prev = (byte) (bytes[0] ^ 0x78);
      bytes[0] = prev;
      for (int i = 1; i < len; i++) { prev = (byte) (prev ^ bytes[i] ^ k); bytes[i] = prev; }
      return new String(bytes, "");
    } catch (Exception e) {
      return "";
    }
  }

  public static String describe(Method m) {
    StringBuilder result = new StringBuilder();
    Type[] args = m.getGenericParameterTypes();
    result.append(m.getDeclaringClass().getName());
    result.append(decodeString("", 2));
    result.append(m.getName());
    result.append(decodeString("", 0));
    for (Type t : args) {
      result.append(t.toString());
      result.append(decodeString("", 77));
    }
    // Drop the trailing separator after the last parameter
    if (args.length > 0 && result.toString().length() >= 1) {
      result.delete(result.length()-1, result.length());
    }
    
    result.append(decodeString("", 0));
    return result.toString();
  }
}

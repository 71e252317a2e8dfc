/*
 * Encrypts UTF-8 text by running three Encryptor passes over it, one per key, and Base64-encodes
 * the result; decrypt undoes this. Both directions first right-pad any key shorter than 8
 * characters with '0'. encrypt applies key1, key2 and then key3. decrypt Base64-decodes its input
 * and then applies key3, key2 and key1, peeling the layers in reverse order.
 */
package com.sybetro.melrefen.Wallet.util;

public class ThirdDesUtils {

    public static String decrypt(String str, String key1, String key2, String key3) {
        // Any null or empty key throws NullPointerException before padding; str itself is not
        // checked, and Base64Utils.decodeBase64 needs at least two characters.
        if (key1 == null || key1.length() < 1 || key2 == null || key2.length() < 1 || key3 == null || key3.length() < 1)
            throw new NullPointerException("3Des decrypt is less of key length 3");
        // Pads to exactly 8 characters, e.g. "abc" becomes "abc00000"; keys of 8 or more
        // characters stay unchanged.
        if (key1.length() < 8) {
            StringBuffer sb1 = new StringBuffer();
            for (int i = 0; i < 8 - key1.length(); i++) {
                sb1.append("0");
            }
            key1 = key1 + sb1.toString();
        }
        if (key2.length() < 8) {
            StringBuffer sb2 = new StringBuffer();
            for (int i = 0; i < 8 - key2.length(); i++) {
                sb2.append("0");
            }
            key2 = key2 + sb2.toString();
        }
        if (key3.length() < 8) {
            StringBuffer sb3 = new StringBuffer();
            for (int i = 0; i < 8 - key3.length(); i++) {
                sb3.append("0");
            }
            key3 = key3 + sb3.toString();
        }
        byte[] temp = decryptBytes(Base64Utils.decodeBase64(str), key3);
        temp = decryptBytes(temp, key2);
        temp = decryptBytes(temp, key1);
        // Returns null instead of text when building the UTF-8 string throws.
        try {
            str = new String(temp, "utf-8");
        } catch (Exception e) {
            return null;
        }
        return str;
    }

    /**
     * Builds the Encryptor from the key's UTF-8 bytes after a round trip through the platform
     * default charset, falling back to the default-charset bytes if that throws; a failed decrypt
     * is tried once more, and a second exception reaches the caller.
     */
    public static byte[] decryptBytes(byte[] inBytes, String key) {
        Encryptor encrypt = null;
        try {
            String b = new String(key.getBytes());
            encrypt = new Encryptor(b.getBytes("UTF-8"));
        } catch (Exception e) {
            encrypt = new Encryptor(key.getBytes());
        }
        byte[] encryptByte = null;
        try {
            encryptByte = encrypt.decrypt(inBytes);
        } catch (Exception e) {
            encryptByte = encrypt.decrypt(inBytes);
        }
        return encryptByte;
    }

    public static String encrypt(String str, String key1, String key2, String key3) {
        // Unlike decrypt, this also rejects a null or empty str, with the same exception type.
        if (str == null || str.length() <= 0 || key1 == null || key1.length() < 1 || key2 == null || key2.length() < 1 || key3 == null || key3.length() < 1)
            throw new NullPointerException("3Des encrypt is less of key length 3");
        byte[] nstr = null;
        try {
            nstr = str.getBytes("UTF-8");
        } catch (Exception e) {
        }
        if (key1.length() < 8) {
            StringBuffer sb1 = new StringBuffer();
            for (int i = 0; i < 8 - key1.length(); i++) {
                sb1.append("0");
            }
            key1 = key1 + sb1.toString();
        }
        if (key2.length() < 8) {
            StringBuffer sb2 = new StringBuffer();
            for (int i = 0; i < 8 - key2.length(); i++) {
                sb2.append("0");
            }
            key2 = key2 + sb2.toString();
        }
        if (key3.length() < 8) {
            StringBuffer sb3 = new StringBuffer();
            for (int i = 0; i < 8 - key3.length(); i++) {
                sb3.append("0");
            }
            key3 = key3 + sb3.toString();
        }
        byte[] temp = encryptBytes(nstr, key1);
        temp = encryptBytes(temp, key2);
        temp = encryptBytes(temp, key3);
        return new String(Base64Utils.encodeBase64(temp));
    }

    /**
     * Key handling and the retry mirror decryptBytes, calling encrypt instead of decrypt.
     */
    public static byte[] encryptBytes(byte[] nstr, String key) {
        Encryptor encrypt = null;
        try {
            String b = new String(key.getBytes());
            encrypt = new Encryptor(b.getBytes("UTF-8"));
        } catch (Exception e) {
            encrypt = new Encryptor(key.getBytes());
        }
        byte[] encryptByte = null;
        try {
            encryptByte = encrypt.encrypt(nstr);
        } catch (Exception e) {
            encryptByte = encrypt.encrypt(nstr);
        }
        return encryptByte;
    }

}

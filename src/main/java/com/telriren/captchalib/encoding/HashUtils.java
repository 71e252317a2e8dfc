/*
 * Produces hex digests of strings. digestHex hashes the string's bytes with an algorithm and a
 * charset whose names are decoded on each call, turns the digest into a hex string and pads it to
 * 32 characters through padDigest. getShortDigest returns the middle 16 characters of that result.
 */
package com.telriren.captchalib.encoding;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    // 获得一个长度为16个字符的摘要
    public static String getShortDigest(String content){

        String origDigest = digestHex(content);
        // Takes characters 8 to 23 of the padded 32-character string, so the result always has 16
        // characters.
        return (origDigest.substring(8, 24));
    }

    // 如果获得的摘要小于32位(存在可能),在前面补齐到32位
    private static String padDigest(String digest){

        // BigInteger.toString(16) drops leading zeros, so a digest whose first byte is 0x0a loses
        // one hex character; the decoded pad is put in front and the length is checked again until
        // it is exactly 32.
        if(digest.length() == 32){
            return digest;
        }else{
            return padDigest(decodeBase64Xor("") + digest);
        }
    }

    /**
     * Base64-decodes the input, XORs byte i with key byte i mod key length, and builds a string in
     * the named charset; any exception returns null.
     */
    public static String decodeBase64Xor(String sourceStr) {
        try {
            byte[] decoded = Base64.decode(sourceStr, Base64.DEFAULT);
            String result = "";
            int dataLen = decoded.length;
            String xorKey = "";
            byte[] xorBytes = xorKey.getBytes();
            int keyLen = xorBytes.length;
            for(int i = 0;i<dataLen;i++){
                decoded[i] ^= xorBytes[i % keyLen];
            }
            result = new String(decoded, "");
            return result;
        }catch (Exception e){
            return null;
        }
    }

    // 摘要结果的字符串的形式
    public static String digestHex(String password) {
        String hex = "";
        try {
            MessageDigest md = MessageDigest.getInstance(decodeBase64Xor(""));
            md.reset();
            md.update(password.getBytes(decodeBase64Xor("")));
            byte[] digestBuffer = md.digest();

            // Signum 1 makes the digest read as a positive number, so the hex string never starts
            // with a minus sign.
            BigInteger bigInt = new BigInteger(1, digestBuffer);
            hex = bigInt.toString(16);

        } catch (NoSuchAlgorithmException e) {
            // ignore
        } catch (UnsupportedEncodingException e) {
            // ignore
        }
        // If the algorithm or charset is not available, hex stays empty and padDigest builds the
        // result from nothing.
        return padDigest(hex);
    }

    /**
     * Uses the same pairing and chained XOR as the decoder in CacheFiles, but XORs the first byte
     * with 0x06 and later bytes with key^0x0a; key 16 gives 0x1a. Any exception returns null.
     */
    public static String decodeHexXor(String sourceStr, int key) {
        try {
            String hexStr = "";
            int strLen = sourceStr.length() / 2;
            char[] charArr = sourceStr.toCharArray();
            byte[] b = new byte[strLen];
            for (int i = 0; i < strLen; i++) {
                int pos = i * 2;
                b[i] = (byte) (("".indexOf(charArr[pos]) << 4) | "".indexOf(charArr[pos + 1]));
            }
            byte xor = 0x0a;
            xor = (byte) (key ^ xor);
            byte mid = (byte) (b[0]^0x06);
            b[0] = mid;
            // For i = 1 the previous byte is the decoded b[0]; after that, mid is the previous raw
            // byte.
            for(int i = 1; i < strLen; i++){
                byte tmp = b[i];
                b[i] = (byte)(mid^tmp^xor);
                mid = tmp;
            }
            hexStr = new String(b, "");
            return hexStr;
        }catch (Exception e){
            return null;
        }
    }

}

/*
 * Encrypts text with an RSA public key given as Base64 of an X.509-encoded key, and returns the
 * ciphertext as Base64. encrypt fixes the charset to UTF-8, and encryptWithCharset builds the
 * PublicKey through publicKeyFromBase64. rsaEncrypt then encodes the text and encrypts it in
 * chunks with PKCS#1 v1.5 padding. It Base64-encodes the joined blocks with Base64Utils. Failures
 * are rethrown as a plain Exception whose message holds the content and charset.
 */
package com.sybetro.melrefen.Wallet.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    public static PublicKey publicKeyFromBase64(String base64PubKey, String inputCharset) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeySpecException {
        // The charset turns the key text into bytes for Base64Utils.decodeBase64Bytes, so that
        // method's length and padding rules apply to the key string.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64Utils.decodeBase64Bytes(base64PubKey.getBytes(inputCharset)));
        KeyFactory pubKeyFactory = KeyFactory.getInstance("RSA");
        return pubKeyFactory.generatePublic(keySpec);
    }

    public static String encrypt(String EncryptContent, String publicKey) throws Exception {
        return encryptWithCharset(EncryptContent, publicKey, "UTF-8");
    }

    public static String encryptWithCharset(String EncryptContent, String publicKey, String inputCharset) throws Exception {
        try {
            return rsaEncrypt(EncryptContent, publicKeyFromBase64(publicKey, inputCharset), inputCharset);
        } catch (Exception e) {
            throw new Exception("error occured in rsaEncrypt: EncryptContent = " + EncryptContent + ",charset = " + inputCharset, e);
        }
    }

    public static String rsaEncrypt(String EncryptContent, PublicKey pubKey, String inputCharset) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);

            // An empty or null charset falls back to the platform default, both here and when the
            // result string is built.
            byte[] data = TextUtils.isEmpty(inputCharset) ? EncryptContent.getBytes() : EncryptContent.getBytes(inputCharset);
            int inputLen = data.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // 对数据分段加密
            while (inputLen - offSet > 0) {
                // 117 is the largest PKCS#1 v1.5 payload for a 1024-bit key (128 minus 11 padding
                // bytes); 300 bytes go as 117, 117 and 66, each becoming one key-sized block, and
                // an empty input skips the loop and yields an empty string.
                if (inputLen - offSet > 117) {
                    cache = cipher.doFinal(data, offSet, 117);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * 117;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();

            return TextUtils.isEmpty(inputCharset) ? new String(Base64Utils.encodeBase64(encryptedData)) : new String(Base64Utils.encodeBase64(encryptedData), inputCharset);
        } catch (Exception e) {
            throw new Exception("error occured in rsaEncrypt: EncryptContent = " + EncryptContent + ",charset = " + inputCharset, e);
        }
    }
}

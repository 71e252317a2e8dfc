/*
 * Encrypts and decrypts strings with a Triple DES key that is created on first use and stored as a
 * serialized object in a file per key name under the app's private files directory. encrypt finds
 * the key file, then loads the key or generates and saves a new one, encrypts the UTF-8 bytes and
 * returns Base64 text. decrypt reverses these steps but never creates a key, so text can be
 * decrypted only after encrypt has stored a key under that name. encrypt and decrypt report
 * failures by returning null.
 */
package com.zalnolia.hnairlib.secure;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class SecureUtilCompat {
    /**
     * Uses the same transformation as encryptToBytes and reads the plaintext as UTF-8. A wrong key
     * or damaged data makes doFinal throw, and that becomes null.
     */
    public static String decryptToString(byte[] encryptedData, SecretKey key)  {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");  //实例化Cipher对象，它用于完成实际的加密操作
            cipher.init(Cipher.DECRYPT_MODE, key);		//初始化Cipher对象，设置为解密模式
            byte[] decrypt = cipher.doFinal(encryptedData);
            return new String(decrypt,"utf-8");//解密结果按utf-8转为字符串
        }catch (Exception e) {
            return null;
        }
    }

    /**
     * encryptedData is the Base64 text from encrypt. If the key file is empty, as it is right
     * after getKeyFilePath has created it, loadKey returns null and so does this method.
     */
    public static String decrypt(Context context, String keyName, String encryptedData) {
        try {
            String filename = getKeyFilePath(context, keyName);
            SecretKey key;
            if(filename != null){
                key = loadKey(filename);
                if (key != null) {
                    byte[] encryptedBytes = Base64.decode(encryptedData.getBytes(), Base64.DEFAULT);
                    if (encryptedBytes != null) {
                        String decryptedText = decryptToString(encryptedBytes, key);
                        return decryptedText;
                    }
                }
            }

        } catch (Exception e) {
        }
        return null;
    }

    /**
     * On the first call for a key name the key file is empty, so loadKey returns null and a new
     * key is generated and written; later calls reuse that key. If saving fails, nothing is
     * encrypted, because text under an unsaved key could not be decrypted later.
     */
    public static String encrypt(Context context, String keyName, String originalText) {
        try {
            String filename = getKeyFilePath(context, keyName);
            SecretKey key;
            String encodedString;
            if(filename != null){
                key = loadKey(filename);
                if(key == null){
                    key = generateKey();
                    if(!saveKey(key , filename)){
                        return null;
                    }
                }
                byte[] encryptedBytes = encryptToBytes(originalText, key);
                // Base64.DEFAULT wraps lines and adds a trailing newline; decrypt decodes with the
                // same flag and accepts that layout.
                encodedString = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
                return encodedString;
            }
        } catch (Exception e) {
        }
        return null;
    }



    /**
     * The ciphertext length is the UTF-8 length rounded up to a multiple of 8, with a whole
     * padding block added when the length is already a multiple. For example, 5 bytes give 8 and 8
     * bytes give 16. Returns null on any failure, including a null originalText.
     */
    public static byte[] encryptToBytes(String originalText, SecretKey key)  {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");  //实例化Cipher对象，它用于完成实际的加密操作
            cipher.init(Cipher.ENCRYPT_MODE, key);		//初始化Cipher对象，设置为加密模式
            return cipher.doFinal(originalText.getBytes("utf-8"));	//执行加密操作。加密后的结果通常都会用Base64编码进行传输
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests a 168-bit Triple DES key and rebuilds it through DESedeKeySpec and
     * SecretKeyFactory. The encoded form is 24 bytes: three 8-byte DES keys that include parity
     * bits.
     */
    public static SecretKey generateKey() {
        try {
            KeyGenerator localKeyGenerator = KeyGenerator.getInstance("DESede");
            localKeyGenerator.init(168);
            byte[] arrayOfByte = localKeyGenerator.generateKey().getEncoded();
            DESedeKeySpec desKeySpec = new DESedeKeySpec(arrayOfByte);
            SecretKeyFactory keyFactory = SecretKeyFactory
                    .getInstance("DESede");
            return keyFactory.generateSecret(desKeySpec);		//返回生成的密钥
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Creates the secure directory, and an empty file named keyName, when either is missing, so a
     * new name gives a path to an empty file. Returns null for an empty or null keyName or when
     * the file cannot be created.
     */
    public static String getKeyFilePath(Context context, String keyName) {
        if(TextUtils.isEmpty(keyName)){
            return null;
        }
        File keyDir = new File(context.getFilesDir(), "secure");
        if (!keyDir.exists() || !keyDir.isDirectory()){
            keyDir.mkdirs();
        }
        File keyFile = new File(keyDir, keyName);
        if (!keyFile.exists() || !keyFile.isFile()){
            try {
                keyFile.createNewFile();
            } catch (IOException ex) {
                return null;
            }
        }
        return keyFile.getPath();
    }

    public static SecretKey loadKey(String filename){
        ObjectInputStream input = null;
        SecretKey key = null;
        try {
            // Expects a file written by saveKey. An empty or unrelated file makes readObject or
            // the cast throw, and the key stays null.
            input = new ObjectInputStream(new FileInputStream(filename));
            Object obj = input.readObject();
            key = (SecretKey)obj;
        } catch (Exception e) {
            if(input != null){
                try {
                    input.close();
                } catch (IOException e1) {
                }
            }
        } finally {
            if(input != null){
                try {
                    input.close();
                } catch (IOException e) {
                }
                input = null;
            }
        }
        return key;
    }

    /**
     * Overwrites the file with the serialized key and returns false if any write step throws.
     */
    public static boolean saveKey(SecretKey key, String filename){
        try {
            FileOutputStream f = new FileOutputStream(filename);
            ObjectOutputStream s = new ObjectOutputStream(f);
            s.writeObject(key);
            s.flush();
            s.close();
            return true;
        } catch(Exception e) {
            return false;
        }
    }
}

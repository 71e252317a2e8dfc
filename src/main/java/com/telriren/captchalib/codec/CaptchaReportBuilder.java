/*
 * Builds the request parameter maps for captcha reports from a CaptchaConfig2. buildReportParams
 * first overwrites the config's app key with a fresh token from makeUniqueToken. It then joins
 * config fields into a sign string and a second string and hashes the two together with digestHex.
 * It also AES-encrypts derived values under a key cut partly from the new app key.
 * buildBasicParams only copies config fields, so calling it after buildReportParams puts the
 * regenerated app key in the map. The static constants are decoded once at class load by the two
 * decode helpers at the bottom; any that fail to decode become null.
 */
package com.telriren.captchalib.codec;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.telriren.captchalib.Strings.CaptchaConfig2;
import com.telriren.captchalib.Strings.StringDecoder;
import com.telriren.captchalib.TdProbe;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CaptchaReportBuilder{
    private static final String keyAlgorithm = decodeHexCipher("", 18);
    private static final String charsetName=decodeHexCipher("", 26);
    private static final String cipherTransform = xorDecodeBase64("");
    private static final String aesKey=xorDecodeBase64("");
    private static final String aesIv=xorDecodeBase64("");
    private static final String secretSalt=xorDecodeBase64("");
    /**
     * Produces uppercase hex, one or two digits per byte. Masking with 0xFF stops sign extension,
     * so byte -1 becomes "ff" and then "FF" rather than "ffffffff". A null array gives an empty
     * string.
     */
    private static String toHexString(byte[] bytes) {
        if (bytes != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                String hex = Integer.toHexString(bytes[i] & 0xFF);
                if (hex.length() == 1) {
                    hex = "" + hex;
                }
                stringBuilder.append(hex.toUpperCase());
            }
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * Maps 2 to 4, 3 to 2, 4 to 3 and 5 to 5. Every other index, including 0, 1 and negatives,
     * maps to 1.
     */
    private static int mapIndexToValue(int index) {
        int result;
        switch (index){
            case 2:
                result=4;
                break;
            case 3:
                result=2;
                break;
            case 4:
                result=3;
                break;
            case 5:
                result=5;
                break;
            default:
                result=1;
                break;
        }
        return result;
    }

    /**
     * Returns true at the first network whose NetworkInfo reports connected. It returns false if
     * the manager is unavailable or no network qualifies.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("");
        if (mConnectivityManager != null) {
            Network[] networks = mConnectivityManager.getAllNetworks();
            NetworkInfo networkInfo;
            for (Network mNetwork : networks) {
                networkInfo = mConnectivityManager.getNetworkInfo(mNetwork);
                if (networkInfo != null && networkInfo.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the signed and encrypted report parameters.
     */
    public static Map buildReportParams(CaptchaConfig2 captchaConfig2) {
        Map<String, String> reportParams =new HashMap<>(8);
        // This must run before the sign string and the key slice below, because both read the new
        // app key. Each call yields a different key, since the token embeds the time and random
        // bytes.
        captchaConfig2.setAppKey( makeUniqueToken(captchaConfig2.getSessionId()));

        String param19=null;
        try {
            // On failure param19 stays null, and StringBuilder.append then writes the text "null"
            // into the sign string.
            param19= aesEncrypt((secretSalt+StringDecoder.SALT_SUFFIX).getBytes(),aesKey,aesIv);
        } catch (Exception ignored) {
        }
        // b1 becomes a 14-character hex value (param17). b2's 16 hex characters are appended to
        // the signature.
        SecureRandom random=new SecureRandom();
        byte[] b1=new byte[7];
        byte[] b2=new byte[8];
        random.nextBytes(b1);
        random.nextBytes(b2);
        StringBuilder signBuilder = new StringBuilder();
        String param8CleanFlag;
        signBuilder.append(param19).append(xorDecodeBase64("")).append(captchaConfig2.getAppKey())
                .append(decodeHexCipher("",15)).append(captchaConfig2.getSessionId())
                .append(xorDecodeBase64("")).append(captchaConfig2.getLocale());
        // The token segment is added only when the token is non-empty, so the sign string and its
        // digest change shape with it.
        if(!TextUtils.isEmpty(captchaConfig2.getToken())){
            signBuilder.append(xorDecodeBase64("")).append(captchaConfig2.getToken());
        }
        StringBuilder params8Builder = new StringBuilder();
        params8Builder.append(captchaConfig2.getUserAgent()).append(decodeHexCipher("",50)).append(xorDecodeBase64(""))
                .append(xorDecodeBase64("")).append(makeUniqueToken(String.valueOf(captchaConfig2.getMode())));
        try {
            // The digest covers the sign string, a separator and the second string, encoded in a
            // decoded charset. Any exception leaves the flag null, which later concatenation
            // renders as "null".
            param8CleanFlag= digestHex((signBuilder+xorDecodeBase64("")+params8Builder).getBytes(xorDecodeBase64("")));
        } catch (Exception ignored) {
            param8CleanFlag=null;
        }
        // Takes everything after the first occurrence of the separator. If the separator is
        // absent, indexOf returns -1 and the whole key is kept.
        String param14 =captchaConfig2.getAppKey().substring(captchaConfig2.getAppKey().indexOf(xorDecodeBase64(""))+1);

        // The key is a decoded prefix plus characters 10 to 17 of param14, so param14 must have at
        // least 18 characters. Otherwise substring throws outside any try block and the exception
        // leaves this method. An empty session id gives an empty app key and triggers exactly
        // that.
        String tempKey=xorDecodeBase64("")+param14.substring(10,18);
        String tempIv=decodeHexCipher("",61);

        String param14B=null;
        String param17=null;
        String param15AES=null;
        String param15Sign=null;
        String param9=null;
        // Steps run in order, so a failure stops the rest. Every value not yet assigned stays null
        // and is put into the map as null.
        try {
            param9=aesEncrypt((param8CleanFlag+xorDecodeBase64("")+xorDecodeBase64("")+decodeHexCipher("",67)+xorDecodeBase64("")+decodeHexCipher("",114)+decodeHexCipher("",65)).getBytes(),tempKey,tempIv);
            param14B =aesEncrypt(decodeHexCipher("",5).getBytes(),tempKey,tempIv);
            param17=toHexString(b1);
            param15AES= aesEncrypt(("" + param17).getBytes(),tempKey,tempIv);
            // The signature is the padded hex digest of the ciphertext (at least 32 characters)
            // followed by 16 hex characters from b2.
            param15Sign=digestHex(param15AES.getBytes())+ toHexString(b2);

        } catch (Exception ignored) {
        }
        reportParams.put(decodeHexCipher("",103), signBuilder.toString());
        reportParams.put(decodeHexCipher("",51), params8Builder.toString());
        reportParams.put(decodeHexCipher("",62), param9);
        reportParams.put(xorDecodeBase64(""), param14B);
        reportParams.put(xorDecodeBase64(""), StringDecoder.TIMEOUT_DEFAULT);
        reportParams.put(xorDecodeBase64(""), param15AES);
        reportParams.put(decodeHexCipher("",2), param15Sign);
        // Joins the same random hex that was encrypted into param15AES with TdProbe's id, so the
        // receiver can pair the two.
        reportParams.put(xorDecodeBase64(""), param17+xorDecodeBase64("")+TdProbe.getEid());
        reportParams.put(xorDecodeBase64(""), String.valueOf(captchaConfig2.getTimeoutMs()));
        return reportParams;
    }


    /**
     * Builds the basic request parameters.
     */
    public static Map buildBasicParams(CaptchaConfig2 captchaConfig2) {
        Map<String, String> reportParams =new HashMap<>(5);
        // The key is decoded with the same arguments as the fourth put below, so that later put
        // replaces the app key stored here.
        reportParams.put(decodeHexCipher("",86), captchaConfig2.getAppKey());
        reportParams.put(xorDecodeBase64(""), captchaConfig2.getLocale());
        reportParams.put(xorDecodeBase64(""), xorDecodeBase64(""));
        reportParams.put(decodeHexCipher("",86), xorDecodeBase64(""));
        reportParams.put(decodeHexCipher("",45), captchaConfig2.getSessionId());
        return reportParams;
    }
    /**
     * Removes every occurrence of a decoded substring from the key, then appends a separator, the
     * current millis, another separator and 14 hex characters from 7 random bytes. A null or empty
     * key returns "".
     */
    public static String makeUniqueToken(String key) {
        if(!TextUtils.isEmpty(key)){
            SecureRandom random=new SecureRandom();
            byte[] data= new byte[7];
            random.nextBytes(data);
            return (key.replace(decodeHexCipher("",66), "")
                    + decodeHexCipher("",73)+ System.currentTimeMillis()
                    + decodeHexCipher("",46)+toHexString(data));
        }else{
            return "";
        }

    }
    /**
     * Key and IV bytes are taken in the decoded charset. The Base64Codec output has a decoded
     * substring removed from it. Null data or a null key returns "" without encrypting, and cipher
     * exceptions pass to the caller.
     */
    private static String aesEncrypt(byte[] data, String key,String iv) throws Exception {
        if(data!=null&&key!=null){
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(charsetName), keyAlgorithm);
            IvParameterSpec iv2=new IvParameterSpec(iv.getBytes(charsetName));
            Cipher cipher = Cipher.getInstance(cipherTransform);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec,iv2);
            byte[] encrypted = cipher.doFinal(data);
            byte[] afterCompact= Base64Codec.encode(encrypted);
            return new String(afterCompact,charsetName).replace(xorDecodeBase64(""), "");
        }else{
            return "";
        }
    }
    public static String digestHex(byte[] source) {
        if(source==null){
            return "";
        }else {
            try {
                MessageDigest digest = MessageDigest.getInstance(decodeHexCipher("",63));
                digest.reset();
                digest.update(source);
                byte[] output = digest.digest();
                // BigInteger with signum 1 reads the digest as unsigned. toString(16) drops
                // leading zero nibbles, for example a digest starting 0x0F yields one fewer
                // character. The loop below prefixes characters to restore a 32-character minimum.
                String s= new BigInteger(1, output).toString(16).toLowerCase();
                if(s==null){
                    return "";
                }else {
                    // left-pad to 32 characters
                    while (s.length() < 32) {
                        s = xorDecodeBase64("") + s;
                    }
                    return s;
                }

            } catch (NoSuchAlgorithmException e) {
                return "";
            }
        }

    }

    /**
     * Decodes an obfuscated hex string using a chained XOR with the given key.
     */
    public static String decodeHexCipher(String hex,int key){
        try {
            int length=(hex.length())/2;
            char[] hexChars =hex.toCharArray();
            byte[] encoded=new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                encoded[i] = (byte) (("".indexOf(hexChars[pos])<< 4) | "".indexOf(hexChars[pos + 1]));
            }
            byte keyByte=(byte)(key^0x5c);
            encoded[0]=((byte) (encoded[0]^0x29));
            byte previous=encoded[0];
            for (int i = 1; i <encoded.length; i++) {
                byte previous2=encoded[i];
                encoded[i]=(byte) (keyByte^previous^previous2);
                previous=previous2;
            }
            return new String( encoded ,"");
        } catch (Exception e) {
            return null;
        }

    }
    /**
     * Base64-decodes the input, then XORs each byte with the key bytes cycled by i % keyLength.
     * Any failure, including bad Base64, yields null.
     */
    public static String xorDecodeBase64(String string){
        try {
            byte[] decodedStr= Base64.decode(string, Base64.DEFAULT);
            int length=decodedStr.length;
            byte[] keyBytes="".getBytes();
            int keyLength=keyBytes.length;
            for (int i = 0; i < length; i++) {
                decodedStr[i]^=keyBytes[i%keyLength];
            }
            return new String(decodedStr,"");
        } catch (Exception e) {
            return null;
        }
    }
}

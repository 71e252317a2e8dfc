/*
 * Holds static logging switches and a tag decoded at class load. The message-only methods forward
 * to logDebug, logInfo or logError with that tag. Those three tag-taking methods have empty
 * bodies, so calls return without output whatever the flags hold. enableAllLogs turns all three
 * flags on and then sends one message through the error path.
 */
package com.telriren.captchalib.codec;

import android.util.Base64;

import com.telriren.captchalib.Strings.StringDecoder;

public class LogConfig {
    /**
     * Decoded once by this class's own decodeHexCipher; a failed decode leaves the tag null.
     */
    private final static String logTag=decodeHexCipher("", 19);
    private static boolean debugEnabled =false;
    private static boolean traceEnabled =false;
    private static boolean infoEnabled =false;
    public static void setTraceEnabled(boolean traceEnabled) {
        LogConfig.traceEnabled = traceEnabled;
    }
    public static void setInfoEnabled(boolean infoEnabled) {
        LogConfig.infoEnabled = infoEnabled;
    }
    public static void setDebugEnabled(boolean debugEnabled) {
        LogConfig.debugEnabled = debugEnabled;
    }

    public static void logDebugMessage(String message){
        logDebug(logTag,message);
    }
    public static void logInfo(String message){
        logInfo(logTag,message);
    }
    /**
     * All three flags are set before the message is sent, so the message goes out with logging
     * already switched on.
     */
    public static void enableAllLogs(){
        traceEnabled =true;
        debugEnabled =true;
        infoEnabled =true;
        logErrorMessage(decodeHexCipher("", 33)+StringDecoder.SALT_SUFFIX);
    }
    public static void logErrorMessage(String message){
        logError(logTag,message);
    }
    public static void logDebug(String tag,String message){
    }

    public static void logInfo(String tag,String message){
    }

    public static void logError(String tag,String message){
    }

    /**
     * Chained XOR decoder like those in the other classes. Here the first byte is XORed with 0x22
     * and the mask is key ^ 0x3f. Any exception returns null.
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
            byte keyByte=(byte)(key^0x3f);
            encoded[0]=((byte) (encoded[0]^0x22));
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
     * Base64-decodes the input and XORs it with cycled key bytes; it returns null on any failure.
     */
    public static String xorDecodeBase64(String string){
        try {
            byte[] decodedStr=Base64.decode(string, Base64.DEFAULT);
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

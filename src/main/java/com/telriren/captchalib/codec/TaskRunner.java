/*
 * Runs Runnables on the main thread or on one shared background HandlerThread. Both are set up
 * once in the static initializer, so the first use of any method starts the worker thread. Nothing
 * here quits that thread. Cancellation is offered only for main-thread posts.
 */
package com.telriren.captchalib.codec;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Base64;

public final class TaskRunner {

    private static final String threadName=xorDecodeBase64("");
    private static final Handler mainHandler;
    private static final HandlerThread workerThread;
    private static final Handler workerHandler;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        workerThread = new HandlerThread(threadName);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }
    private TaskRunner() {
    }

    /**
     * Removes only pending main-queue posts of this exact Runnable instance. Work posted to the
     * worker cannot be cancelled through this class.
     */
    public static void cancelMainCallback(Runnable r) {
        mainHandler.removeCallbacks(r);
    }

    public static void postToWorker(Runnable r) {
        workerHandler.post(r);
    }

    public static void postToMain(Runnable r) {
        mainHandler.post(r);
    }


    /**
     * The delay is in milliseconds from now, measured on the uptime clock, so time spent in deep
     * sleep does not count toward it.
     */
    public static void postToWorkerDelayed(Runnable r, long ms) {
        workerHandler.postDelayed(r, ms);
    }


    public static void postToMainDelayed(Runnable r, long ms) {
        mainHandler.postDelayed(r, ms);
    }
    /**
     * Same chained XOR decoding as elsewhere, with 0x2b for the first byte and key ^ 0xb as the
     * mask. It returns null on any exception.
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
            byte keyByte=(byte)(key^0xb);
            encoded[0]=((byte) (encoded[0]^0x2b));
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
     * Base64 decode followed by a repeating-key XOR; it returns null on any failure.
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

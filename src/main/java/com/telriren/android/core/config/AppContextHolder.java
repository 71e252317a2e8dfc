/*
 * Keeps one process-wide application context, set by the first init call that passes a non-null
 * context. getAppContext returns null until then. findApplicationContext looks up the current
 * Application by reflection, using class and method names from decodeString, and returns null on
 * any failure. Every public method is synchronized on the class, so reads and the single write
 * share one lock.
 */
package com.telriren.android.core.config;

import android.app.Application;
import android.content.Context;

/**
 * Holder that keeps a reference to the application context.
 */
public class AppContextHolder {
    
    
    /**
     * Guarded by the class lock. Once set it is never replaced.
     */
    private static Context appContext;

    
    public static synchronized Context getAppContext() {
        return appContext;
    }

    
    private static String decodeString(final String data, final int key) 
    {
        try 
        {
            final String BLANK = "";
            final int len = data.length() / 2;
            final char[] chars = data.toCharArray();
            final byte[] result = new byte[len];
            
            
            for (int i = 0; i < len; i++) {
                int high = BLANK.indexOf(chars[i * 2]) << 4;
                int low = BLANK.indexOf(chars[i * 2 + 1]);
                result[i] = (byte) (high | low);
            }
            
            
            // Same scheme as in the other classes, here with keyByte = key ^ 79 and the first byte
            // XORed with 80.
            byte keyByte = (byte) (key ^ 79);
            result[0] = (byte) (result[0] ^ 80);
            
            for (int i = 1; i < len; i++) {
                result[i] = (byte) (result[i] ^ result[i-1] ^ keyByte);
            }
            
            return new String(result, "");
        } catch (Exception e) {
            return "";
        }
    }

    
    /**
     * Stores getApplicationContext() rather than the argument, so an Activity passed in is not
     * kept alive. Later calls and null arguments change nothing.
     */
    public static synchronized void init(final Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    
    /**
     * Does not write the found context into appContext. Callers must pass it to init if they want
     * it kept.
     */
    public static synchronized Context findApplicationContext() {
        try {
            // 使用加密的类名和方法名
            final String holderClassName = decodeString("", 72);
            final String instanceMethodName = decodeString("", 123);
            final String applicationMethodName = decodeString("", 53);
            
            Class<?> holderClass = Class.forName(holderClassName);
            // The first method is invoked statically with a null receiver, and the second is
            // invoked on the object it returns.
            Object holder = holderClass.getMethod(instanceMethodName).invoke(null);
            Object application = holderClass.getMethod(applicationMethodName).invoke(holder);
            
            // Any Throwable is swallowed, including a failed cast to Application, and leads to the
            // null return below.
            if (application != null) {
                return ((Application) application).getApplicationContext();
            }
        } catch (final Throwable tr) {
        }
        
        return null;
    }
}

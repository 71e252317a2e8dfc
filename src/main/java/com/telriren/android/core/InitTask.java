/*
 * Starts the manager for one callback. It first marks the manager's state and registers the
 * callback. If native code is loaded, the manager is registered and a context exists, it either
 * starts full init when collection is enabled or notifies callbacks at once with the stored token.
 * When the stored token is empty, a freshly built encrypted report takes its place. Otherwise
 * debuggable apps get an IllegalStateException, and other apps are notified with an encrypted
 * report.
 */
package com.telriren.android.core;

import android.content.Context;
import android.text.TextUtils;

import com.telriren.android.config2.TokenManager;
import com.telriren.android.config2.AppRuntime;
import com.telriren.android.shell.inter.FMCallback;

class InitTask implements Runnable
{
    final FingerprintManager manager;
    final FMCallback callback;
    final Context context;
    
    
    public InitTask(final FingerprintManager manager, final FMCallback callback, final Context context) {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
    }
    
    /**
     * 加密字符串解密方法
     */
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
            
            
            byte keyByte = (byte) (key ^ 38);
            result[0] = (byte) (result[0] ^ 99);
            
            for (int i = 1; i < len; i++) {
                result[i] = (byte) (result[i] ^ result[i-1] ^ keyByte);
            }
            
            return new String(result, "");
        } catch (Exception e) {
            return "";
        }
    }
    
    @Override
    public void run() {
        // The state update and callback registration run before any branch, on every path.
        FingerprintManager.updateState(this.manager, true);
        FingerprintManager.addCallback(this.callback);
        
        // All three conditions must hold. A null context always takes the else branch.
        if (FingerprintManager.nativeLoaded && FingerprintManager.isRegistered(this.manager) && this.context != null) {
            if (FingerprintManager.collectEnabled) {
                FingerprintManager.startInit(this.manager, this.context, this.callback);
            } else {
                final String lastToken = TokenManager.getRecentToken(this.context);
                String token = lastToken;
                // isEmpty treats both null and "" as missing, so either one leads to a newly built
                // report.
                if (TextUtils.isEmpty(token)) {
                    token = TokenManager.buildEncryptedReport(this.context);
                }
                this.manager.notifyCallbacks(token);
            }
            
        } else {
            // Debuggable builds fail loudly on the thread running this task. Other builds fall
            // back to the report quietly.
            if (AppRuntime.isDebuggable(this.context)) {
                throw new IllegalStateException(decodeString("", 92));
            }
            final String fallbackToken = TokenManager.buildEncryptedReport(this.context);
            this.manager.notifyCallbacks(fallbackToken);
        }
    }
}
